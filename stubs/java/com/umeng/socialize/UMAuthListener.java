// Stand-in for the Umeng share SDK (com.umeng.socialize): the sign-in callback the app implements.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Receives the outcome of a third-party sign-in started by UMShareAPI.getPlatformInfo.
 */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    /** data holds the platform's profile (name, uid, unionid, iconurl, avatar_large ...). */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
