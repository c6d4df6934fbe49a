/*
 * Writes response text into a private SharedPreferences file named by FILE, one entry per key.
 */
package cn.com.syrevan.electricityheadline.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last response text of a request, by request URL, in the app's private storage, so the
 * recruit home has its last content when it opens again.
 */
public class JsonCache {

    private static final String FILE = "recruit_json_cache";

    private final SharedPreferences prefs;

    public JsonCache(Context context) {
        // The application context is taken so the cache never keeps a reference to the calling
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Stores the text under the key, replacing what was stored before. */
    public void put(String key, String json) {
        // apply() writes asynchronously, so put returns before the text reaches disk; a later put
        // with the same key overwrites the earlier text.
        prefs.edit().putString(key, json).apply();
    }
}
