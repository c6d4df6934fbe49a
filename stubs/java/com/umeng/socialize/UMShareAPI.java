// Stand-in for the Umeng share SDK (com.umeng.socialize): no platform app (WeChat, Weibo, QQ) can
// be reached here, so every sign-in is granted at once for one stand-in account per platform:
// onStart, then onComplete with that account's profile (a fixed uid and name, no picture).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the share SDK. One shared instance, as with the real SDK.
 */
public class UMShareAPI {

    /** The action code passed to the listener for a profile request. */
    private static final int ACTION_GET_PLATFORM_INFO = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Asks the platform for the user's profile. The listener is told at once (on the calling
     * thread) that the stand-in account of the platform signed in, with its profile.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_GET_PLATFORM_INFO, profile(platform));
    }

    /** No platform activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is held, so there is nothing to release. */
    public void release() {
    }

    /** The stand-in account in the SDK's keys; Weibo gives its picture as avatar_large. */
    private static Map<String, String> profile(SHARE_MEDIA platform) {
        Map<String, String> profile = new HashMap<>();
        // For example, WEIXIN_CIRCLE gets uid standin-weixin_circle and the same name as WEIXIN,
        // since only SINA and QQ get names of their own.
        profile.put("uid", "standin-" + platform.name().toLowerCase());
        profile.put("name", platform == SHARE_MEDIA.SINA ? "微博读者"
                : platform == SHARE_MEDIA.QQ ? "QQ读者" : "微信读者");
        profile.put("iconurl", "");
        if (platform == SHARE_MEDIA.SINA) {
            profile.put("avatar_large", "");
        }
        return profile;
    }
}
