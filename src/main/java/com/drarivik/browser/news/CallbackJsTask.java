package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

import org.json.JSONObject;

class CallbackJsTask implements Runnable {
    final JSInterface jsInterface;
    final JSONObject json;
    final String callback;

    CallbackJsTask(JSInterface jSInterface, JSONObject jSONObject, String str) {
        this.jsInterface = jSInterface;
        this.json = jSONObject;
        this.callback = str;
    }

    @Override
    public void run() {
        String escapeJsonString = NewsDetailView.escapeJsonString(this.json.toString());
        String str = "javascript:" + this.callback + "(" + escapeJsonString + ")";
        if (isCallbackName(this.callback) && this.jsInterface.detailView.isWebViewReady()) {
            this.jsInterface.detailView.webView.loadUrl(str);
        }
    }

    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$.]*");
    }
}
