package com.drarivik.browser.news;

import com.drarivik.browser.news.sdk.SDKNewsManager;

import java.util.List;

import org.json.JSONObject;

class NewsDetailView$10$1 implements Runnable {
    final NewsDetailView$10 listener;
    final List val$items;
    final String val$rawCallback;
    
    NewsDetailView$10$1(NewsDetailView$10 newsdetailview_10, List list, String str) {
        this.listener = newsdetailview_10;
        this.val$items = list;
        this.val$rawCallback = str;
    }
    
    @Override
    public void run() {
        if (this.listener.outerView.isWebViewReady()) {
            JSONObject json = SDKNewsManager.buildNewsListJson(this.val$items);
            if (json != null) {
                String jsonEscaped = NewsDetailView.escapeJsonString(json.toString());
                String jsBridge = "javascript:" + this.val$rawCallback + "(" + jsonEscaped + ")";
                this.listener.outerView.webView.loadUrl(jsBridge);
            }
            this.listener.outerView.loadStatus = 3;
        }
    }
}
