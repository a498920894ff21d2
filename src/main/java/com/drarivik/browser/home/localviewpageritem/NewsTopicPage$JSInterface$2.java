/*
 * Serializes a captured JSONObject, encodes it with the page's encodeForJs, and calls the named
 * JavaScript callback by loading a javascript: URL into the page's WebView.
 */
package com.drarivik.browser.home.localviewpageritem;

import org.json.JSONObject;

class NewsTopicPage$JSInterface$2 implements Runnable {
    final JSONObject data;
    final String callback;
    final NewsTopicPage$JSInterface jsInterface;

    NewsTopicPage$JSInterface$2(NewsTopicPage$JSInterface jsInterface, JSONObject data, String callback) {
        this.jsInterface = jsInterface;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        String encoded = this.jsInterface.this$0.encodeForJs(this.data.toString());
        // For a callback named onData the URL becomes javascript:onData(<encoded>); the encoded
        // text becomes the single argument exactly as written.
        String script = "javascript:" + this.callback + "(" + encoded + ")";
        // When the WebView is null, the result is dropped without any notice.
        if (this.jsInterface.this$0.webView != null) {
            this.jsInterface.this$0.webView.loadUrl(script);
        }
    }
}
