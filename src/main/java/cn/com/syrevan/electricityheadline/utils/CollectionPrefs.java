/*
 * Keeps a card id that arrived through a link until the card case takes it. handleLink writes the
 * id to the "collection" preferences and raises needOpenCardcase. getPendingCardId reads the id
 * back through the application context, and clearPendingCardId removes it and lowers the flag. The
 * flag lives only in memory for this process, while the id stays in the preferences file until it
 * is cleared.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.App;

/**
 * Keeps the business card that a link asked to collect until the card case adds it.
 */
public class CollectionPrefs {
    private static final String FILE = "collection";
    private static final String KEY_CARD_ID = "pendingCardId";

    /** Set when the app was opened by a card link in this run. */
    public static boolean needOpenCardcase;

    /** Stores the card id of a link such as ...?id=12; a start without a link changes nothing. */
    public static void handleLink(Context context, Uri uri) {
        // getQueryParameter cannot read an opaque URI such as a "mailto:" one, so such URIs and a
        // null URI return before the query is touched.
        if (uri == null || uri.isOpaque()) {
            return;
        }
        String id = uri.getQueryParameter("id");
        if (!TextUtils.isEmpty(id)) {
            // apply() writes to disk later, but the in-memory preferences already hold the id, so
            // an immediate getPendingCardId sees it.
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY_CARD_ID, id).apply();
            needOpenCardcase = true;
        }
    }

    public static String getPendingCardId() {
        // An empty string means no card is waiting.
        return App.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY_CARD_ID, "");
    }

    public static void clearPendingCardId() {
        App.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(KEY_CARD_ID).apply();
        needOpenCardcase = false;
    }
}
