// Stand-in for Tencent X5 (com.tencent.smtt.sdk.WebChromeClient): the browser-UI callback the app
// overrides. The X5 WebView stand-in registers an android.webkit.WebChromeClient on its system
// WebView that calls this with the X5 WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
