/*
 * Calls a named JavaScript function in the detail page with one JSON object as its argument, by
 * loading a javascript: URL into the detail view's WebView.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

import org.json.JSONObject;

class CallbackJsTask implements Runnable {
    final JSInterface jsInterface;
    final JSONObject json;
    final String callback;

    CallbackJsTask(JSInterface jsInterface, JSONObject json, String callback) {
        this.jsInterface = jsInterface;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        String escapeJsonString = NewsDetailView.escapeJsonString(this.json.toString());
        String script = "javascript:" + this.callback + "(" + escapeJsonString + ")";
        // The script is always built, but it is loaded only if the callback name passes
        // isCallbackName and the WebView is ready; otherwise the task does nothing.
        if (isCallbackName(this.callback) && this.jsInterface.detailView.isWebViewReady()) {
            this.jsInterface.detailView.webView.loadUrl(script);
        }
    }

    /**
     * Accepts a dotted identifier such as window.news.cb; cb(1) fails on the parentheses, 1cb
     * fails on its leading digit, and null fails.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$.]*");
    }
}
