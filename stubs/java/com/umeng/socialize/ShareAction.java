// Stand-in for the Umeng share SDK (com.umeng.socialize): no platform app can be reached here, so
// share() sends nothing; it keeps the request in lastShare, so tests can see what the app asked to
// share, and reports onStart then onResult to its listener, as the real SDK does for a done share.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds one share request: what to share, to which platform, and who hears the outcome.
 */
public class ShareAction {

    /** The last ShareAction whose share() was called, or null. */
    public static volatile ShareAction lastShare;

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    /**
     * The activity is not kept. The real SDK uses it to open the chosen platform's app.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Records the request, then tells the listener (on the calling thread) that it was shared. */
    public void share() {
        lastShare = this;
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getWeb() {
        return web;
    }
}
