/*
 * Renders a topic page on the UI thread by passing escaped JSON to the page's
 * __ksnewstopic_callback_render_html function.
 */
package com.drarivik.browser.news;

import org.json.JSONObject;

class NewsDetailView$4$1 implements Runnable {
    final NewsDetailView$4 listener;
    final JSONObject json;
    
    NewsDetailView$4$1(NewsDetailView$4 listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }
    
    @Override
    public void run() {
        String script = NewsDetailView.escapeJsonString(this.json.toString());
        script = "javascript:__ksnewstopic_callback_render_html(" + script + ")";
        if (this.listener.outerView.isWebViewReady()) {
            this.listener.outerView.webView.loadUrl(script);
        }
        // Status 3 is set even when the web view is not ready and the script is skipped.
        this.listener.outerView.loadStatus = 3;
    }
}
