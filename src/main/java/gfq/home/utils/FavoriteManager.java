/*
 * Keeps one id set per integer kind. Each set is loaded from shared preferences the first time its
 * kind is used, and written back after every change. Every public method is synchronized on the
 * single instance, so the map and the saved strings change together. A set is stored as a
 * comma-joined string under its kind's number.
 */
package gfq.home.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.App;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The circle's local marks, one id set per kind: 1003 posts the user praised, 1004 comments the
 * user praised, 1005 posts the user collected. The sets are kept in memory and saved in the
 * preferences file "gfq_favorites" (when the application context is available), so the marks
 * survive a restart.
 */
public class FavoriteManager {

    private static final String PREFS = "gfq_favorites";
    private static FavoriteManager instance;

    /**
     * Filled lazily by set(); a kind that was never used has no entry.
     */
    private final Map<Integer, Set<Long>> sets = new HashMap<>();

    private FavoriteManager() {
    }

    public static synchronized FavoriteManager getInstance() {
        if (instance == null) {
            instance = new FavoriteManager();
        }
        return instance;
    }

    public synchronized boolean contains(int type, long id) {
        return set(type).contains(id);
    }

    public synchronized void add(int type, long id) {
        // Adding an id that is already present changes nothing and writes nothing.
        if (set(type).add(id)) {
            save(type);
        }
    }

    public synchronized void remove(int type, long id) {
        if (set(type).remove(id)) {
            save(type);
        }
    }

    private Set<Long> set(int type) {
        Set<Long> ids = sets.get(type);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            SharedPreferences prefs = prefs();
            // Without a context the set starts empty and, since save returns early too, lives in
            // memory only.
            String stored = prefs == null ? null : prefs.getString(String.valueOf(type), null);
            if (!TextUtils.isEmpty(stored)) {
                // Example: the stored string "12,abc,7" gives the set {12, 7}.
                for (String part : stored.split(",")) {
                    try {
                        ids.add(Long.parseLong(part));
                    } catch (NumberFormatException ignored) {
                        // a damaged entry is dropped
                    }
                }
            }
            sets.put(type, ids);
        }
        return ids;
    }

    private void save(int type) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // Rewrites the whole set each time, in the insertion order the LinkedHashSet keeps; apply
        // writes in the background.
        prefs.edit().putString(String.valueOf(type), TextUtils.join(",", set(type))).apply();
    }

    private static SharedPreferences prefs() {
        Context context = App.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
