/*
 * Asks the given web view whether a news object exists in its page, so that NewsDetailView$17$1
 * adds the bridge only when it is missing.
 */
package com.drarivik.browser.news;

import com.tencent.smtt.sdk.WebView;

class NewsDetailView$17 implements Runnable {
    final NewsDetailView outerView;
    final WebView val$webView;
    
    NewsDetailView$17(NewsDetailView outerView, WebView webView) {
        this.outerView = outerView;
        this.val$webView = webView;
    }
    
    @Override
    public void run() {
        this.val$webView.evaluateJavascript("javascript:typeof(news)", new NewsDetailView$17$1(this));
    }
}
