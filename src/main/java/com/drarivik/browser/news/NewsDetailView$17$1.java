/*
 * Receives the result of the page's typeof(news) check and registers JSInterface under the name
 * news only when the page reports it as undefined.
 */
package com.drarivik.browser.news;

import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;

class NewsDetailView$17$1 implements ValueCallback {
    final NewsDetailView$17 listener;
    
    NewsDetailView$17$1(NewsDetailView$17 listener) {
        this.listener = listener;
    }
    
    public void checkInterface(String value) {
        // Quotes are stripped because the value arrives as a JSON string such as "undefined" with
        // its quotes; an empty result registers nothing.
        if (!TextUtils.isEmpty(value) && value.replace("\"", "").equalsIgnoreCase("undefined")) {
            this.listener.val$webView.addJavascriptInterface(new NewsDetailView.JSInterface(this.listener.outerView), "news");
        }
    }
    
    @Override
    public void onReceiveValue(Object value) {
        checkInterface((String) value);
    }
}
