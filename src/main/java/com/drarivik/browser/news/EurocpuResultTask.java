/*
 * Runs only while the WebView is ready, and does nothing otherwise. It first tells the page which
 * content id is shown, then calls the named callback with the raw JSON text. After that it copies
 * extra.title into the current item and sets loadStatus to 3.
 */
package com.drarivik.browser.news;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class EurocpuResultTask implements Runnable {
    final EurocpuDataCallback owner;
    final String json;
    final String callback;

    EurocpuResultTask(EurocpuDataCallback eurocpuDataCallback, String json, String callback) {
        this.owner = eurocpuDataCallback;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.owner.newsView.isWebViewReady()) {
            JSONObject contentInfo = new JSONObject();
            try {
                // The related id takes precedence when present: an item with related id r9 and
                // content id c1 sends {"id":"r9"}. currentItem must be non-null, since only
                // JSONException is caught.
                if (TextUtils.isEmpty(this.owner.newsView.currentItem.getRelatedId())) {
                    contentInfo.put("id", this.owner.newsView.currentItem.getContentId());
                } else {
                    contentInfo.put("id", this.owner.newsView.currentItem.getRelatedId());
                }
                String contentInfoScript = "javascript:__ksnews_callback_contentInfo(" + NewsDetailView.escapeJsonString(contentInfo.toString()) + ")";
                this.owner.newsView.webView.loadUrl(contentInfoScript);
                String escapeJsonString = NewsDetailView.escapeJsonString(this.json);
                String script = "javascript:" + this.callback + "(" + escapeJsonString + ")";
                if (isCallbackName(this.callback)) {
                    this.owner.newsView.webView.loadUrl(script);
                }
                // The JSON is parsed only after both scripts are loaded, so malformed JSON still
                // reaches the page but skips the title update.
                JSONObject result = new JSONObject(this.json);
                if (result.has("extra")) {
                    JSONObject extra = result.getJSONObject("extra");
                    if (extra.has("title")) {
                        this.owner.newsView.currentItem.setTitle(extra.getString("title"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This sits outside the try, so it runs even when parsing fails.
            this.owner.newsView.loadStatus = 3;
        }
    }

    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$.]*");
    }
}
