// Stand-in for Tencent X5 (com.tencent.smtt.sdk.WebViewClient): the page-event callbacks the app
// overrides. The X5 WebView stand-in registers an android.webkit.WebViewClient on its system
// WebView that calls these with the X5 WebView.
package com.tencent.smtt.sdk;

import android.view.KeyEvent;

/**
 * Defaults match the system WebViewClient: the WebView loads links itself and handles keys.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }
}
