/*
 * Runs on the UI thread after a channel's news items arrive and pushes them to the page's
 * JavaScript callback. It sends nothing unless the web view reports ready. The items become JSON,
 * which is escaped and wrapped into a javascript: URL whose function name is the callback string.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.sdk.SDKNewsManager;

import java.util.List;

import org.json.JSONObject;

class NewsDetailView$10$1 implements Runnable {
    final NewsDetailView$10 listener;
    final List items;
    final String rawCallback;
    
    NewsDetailView$10$1(NewsDetailView$10 listener, List items, String rawCallback) {
        this.listener = listener;
        this.items = items;
        this.rawCallback = rawCallback;
    }
    
    @Override
    public void run() {
        if (this.listener.outerView.isWebViewReady()) {
            JSONObject json = SDKNewsManager.buildNewsListJson(this.items);
            if (json != null) {
                String jsonEscaped = NewsDetailView.escapeJsonString(json.toString());
                String jsBridge = "javascript:" + this.rawCallback + "(" + jsonEscaped + ")";
                this.listener.outerView.webView.loadUrl(jsBridge);
            }
            // Load status becomes 3 only inside the ready check, and it does so even when JSON
            // building returned null.
            this.listener.outerView.loadStatus = 3;
        }
    }
}
