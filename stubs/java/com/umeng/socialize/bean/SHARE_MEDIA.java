// Stand-in for the Umeng share SDK (com.umeng.socialize): the share/sign-in platforms this app names.
package com.umeng.socialize.bean;

/**
 * The platforms the app asks to sign in with or share to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
