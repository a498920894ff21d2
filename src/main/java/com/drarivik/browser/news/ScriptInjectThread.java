package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * Runs the detail view's clean-up script once more after a finished link page has had a moment
 * to add its late elements (related lists, banners).
 */
class ScriptInjectThread extends Thread {
    private static final long DELAY_MS = 1000;
    final NewsDetailView detailView;
    final WebView webView;

    ScriptInjectThread(NewsDetailView detailView, WebView webView) {
        this.detailView = detailView;
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + detailView.clearElementsScript);
            }
        });
    }
}
