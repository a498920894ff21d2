package com.drarivik.browser.news;

import org.json.JSONObject;

class NewsDetailView$4$1 implements Runnable {
    final NewsDetailView$4 listener;
    final JSONObject val$json;
    
    NewsDetailView$4$1(NewsDetailView$4 news_detailview_4, JSONObject jSONObject) {
        this.listener = news_detailview_4;
        this.val$json = jSONObject;
    }
    
    @Override
    public void run() {
        String str = NewsDetailView.escapeJsonString(this.val$json.toString());
        str = "javascript:__ksnewstopic_callback_render_html(" + str + ")";
        if (this.listener.outerView.isWebViewReady()) {
            this.listener.outerView.webView.loadUrl(str);
        }
        this.listener.outerView.loadStatus = 3;
    }
}
