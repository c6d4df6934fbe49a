// Stand-in for the Umeng share SDK (com.umeng.socialize): no platform app (WeChat, Weibo, QQ) is
// installed here and no platform account can be reached, so every sign-in fails the way the real
// SDK reports a missing platform app: onStart, then onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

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
     * Asks the platform for the user's profile. No platform client is available, so the listener
     * is told at once (on the calling thread) that the request failed; it never gets a profile.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PLATFORM_INFO,
                new IllegalStateException(notInstalledMessage(platform)));
    }

    /** No platform activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is held, so there is nothing to release. */
    public void release() {
    }

    static String notInstalledMessage(SHARE_MEDIA platform) {
        return "The " + platform + " client is not installed";
    }
}
