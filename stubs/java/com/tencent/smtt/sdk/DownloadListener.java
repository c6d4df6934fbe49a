// Stand-in for Tencent X5 (com.tencent.smtt.sdk.DownloadListener): told when a page starts a
// download; the X5 WebView stand-in relays the system WebView's download events to it.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
