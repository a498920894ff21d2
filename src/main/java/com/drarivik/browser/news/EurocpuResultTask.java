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
            JSONObject jSONObject = new JSONObject();
            try {
                if (TextUtils.isEmpty(this.owner.newsView.currentItem.getRelatedId())) {
                    jSONObject.put("id", this.owner.newsView.currentItem.getContentId());
                } else {
                    jSONObject.put("id", this.owner.newsView.currentItem.getRelatedId());
                }
                String contentInfoScript = "javascript:__ksnews_callback_contentInfo(" + NewsDetailView.escapeJsonString(jSONObject.toString()) + ")";
                this.owner.newsView.webView.loadUrl(contentInfoScript);
                String escapeJsonString = NewsDetailView.escapeJsonString(this.json);
                String script = "javascript:" + this.callback + "(" + escapeJsonString + ")";
                if (isCallbackName(this.callback)) {
                    this.owner.newsView.webView.loadUrl(script);
                }
                JSONObject jSONObject2 = new JSONObject(this.json);
                if (jSONObject2.has("extra")) {
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("extra");
                    if (jSONObject3.has("title")) {
                        this.owner.newsView.currentItem.setTitle(jSONObject3.getString("title"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.owner.newsView.loadStatus = 3;
        }
    }

    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$.]*");
    }
}
