/*
 * Empty subclass inheriting Umeng's WeChat callback activity, placed where the WeChat SDK looks.
 */
package com.branolor.guangfu.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
