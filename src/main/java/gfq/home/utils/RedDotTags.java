/*
 * Maps notify counts from the server to red-dot tag strings and keeps them as boolean preference
 * entries keyed by tag, one file per user id; toTagList writes that file and getRedDotModes reads
 * it. Both return SP_EMPTY as a marker when no tag applies, but the marker is never written, so an
 * empty file stands for no dots. The file name is built from the user id at each call, so writes
 * and reads follow whichever session is active at that moment.
 */
package gfq.home.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.bean.NotifyBean;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The red-dot tags of the message centre. RedDotService turns each notify poll into tags and stores
 * them per user in the preference file "redDot" + user id (key = tag, value = true); the comment,
 * praise and reply screens remove their tag from that file once the server has cleared it. The
 * Mine tab, the main tab bar and the message centre read the stored tags back.
 */
public final class RedDotTags {

    /**
     * The tag strings double as the preference keys in the per-user file, so renaming one orphans
     * entries already stored under the old key.
     */
    public static final String SP_COMMENT = "SP_COMMENT";
    public static final String SP_PRAISE = "SP_PRAISE";
    /** Spelled as MyReplyActivity and the message centre spell it. */
    public static final String SP_REPLAY = "SP_REPLAY";
    /** The only tag when there is nothing new. */
    public static final String SP_EMPTY = "SP_EMPTY";

    /** Notify types of the server, the same codes the screens send when clearing a dot. */
    private static final int TYPE_COMMENT = 1002;
    private static final int TYPE_PRAISE = 1003;
    private static final int TYPE_REPLY = 1004;

    private RedDotTags() {
    }

    private static String fileName() {
        return "redDot" + UserSession.getUserId();
    }

    /**
     * Turns the notify list into tags (one per type with a count above 0, unknown types skipped),
     * stores them as the current user's tags, replacing the earlier ones, and returns them. A null
     * or all-zero list gives ["SP_EMPTY"].
     */
    public static ArrayList<String> toTagList(List<NotifyBean> notifies) {
        // Example: counts {1002:3, 1004:0, 1002:1, 9999:5} give ["SP_COMMENT"]: the zero count and
        // the unknown type are skipped, and the second 1002 is a duplicate.
        ArrayList<String> tags = new ArrayList<>();
        if (notifies != null) {
            for (NotifyBean notify : notifies) {
                if (notify == null || notify.getCount() <= 0) {
                    continue;
                }
                String tag = tagOf(notify.getType());
                if (tag != null && !tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        String file = fileName();
        // Clearing first makes the stored set exactly this poll's tags, so a dot the server no
        // longer reports disappears.
        SPUtil.clear(file);
        for (String tag : tags) {
            SPUtil.setModePrivate(file, tag, Boolean.TRUE);
        }
        if (tags.isEmpty()) {
            tags.add(SP_EMPTY);
        }
        return tags;
    }

    /**
     * The current user's stored tags in a fixed order (comment, praise, reply), or ["SP_EMPTY"]
     * when none is stored.
     */
    public static ArrayList<String> getRedDotModes() {
        ArrayList<String> tags = new ArrayList<>();
        SharedPreferences prefs = App.getContext().getSharedPreferences(fileName(), Context.MODE_PRIVATE);
        Map<String, ?> stored = prefs.getAll();
        for (String tag : new String[]{SP_COMMENT, SP_PRAISE, SP_REPLAY}) {
            // Boolean.TRUE.equals treats a missing key or a non-Boolean value as no dot.
            if (Boolean.TRUE.equals(stored.get(tag))) {
                tags.add(tag);
            }
        }
        if (tags.isEmpty()) {
            tags.add(SP_EMPTY);
        }
        return tags;
    }

    private static String tagOf(int type) {
        switch (type) {
            case TYPE_COMMENT:
                return SP_COMMENT;
            case TYPE_PRAISE:
                return SP_PRAISE;
            case TYPE_REPLY:
                return SP_REPLAY;
            default:
                return null;
        }
    }
}
