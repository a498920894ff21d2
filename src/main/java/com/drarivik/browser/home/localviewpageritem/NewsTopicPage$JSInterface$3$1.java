/*
 * Runs on the UI thread after news data arrives. It parses the raw JSON string, re-serializes it,
 * encodes it with encodeForJs, and calls the named callback in the page's WebView through a
 * javascript: URL.
 */
package com.drarivik.browser.home.localviewpageritem;

import org.json.JSONException;
import org.json.JSONObject;

class NewsTopicPage$JSInterface$3$1 implements Runnable {
    final String json;
    final String callback;
    final NewsTopicPage$JSInterface$3 parent;

    NewsTopicPage$JSInterface$3$1(NewsTopicPage$JSInterface$3 parent, String json, String callback) {
        this.parent = parent;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Only a JSON object string gets through; an array or malformed text throws
            // JSONException, which is logged, and the callback is then never called.
            JSONObject jsonObject = new JSONObject(this.json);
            String encoded = this.parent.jsInterface.this$0.encodeForJs(jsonObject.toString());
            String script = "javascript:" + this.callback + "(" + encoded + ")";
            if (this.parent.jsInterface.this$0.webView != null) {
                this.parent.jsInterface.this$0.webView.loadUrl(script);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
