/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): told when a page link is a download. */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
