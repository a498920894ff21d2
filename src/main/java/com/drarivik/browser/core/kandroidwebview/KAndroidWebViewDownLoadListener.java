package com.drarivik.browser.core.kandroidwebview;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * Told when a link of the page is a download; the tab that sets it hands the download on.
 */
public abstract class KAndroidWebViewDownLoadListener implements DownloadListener {
}
