package com.drarivik.browser.home.localviewpageritem;

import org.json.JSONObject;

class NewsTopicPage$JSInterface$2 implements Runnable {
    final JSONObject data;
    final String callback;
    final NewsTopicPage$JSInterface jsInterface;

    NewsTopicPage$JSInterface$2(NewsTopicPage$JSInterface newsTopicPage$JSInterface, JSONObject jsonObject, String str) {
        this.jsInterface = newsTopicPage$JSInterface;
        this.data = jsonObject;
        this.callback = str;
    }

    @Override
    public void run() {
        String encoded = this.jsInterface.this$0.encodeForJs(this.data.toString());
        String str = "javascript:" + this.callback + "(" + encoded + ")";
        if (this.jsInterface.this$0.webView != null) {
            this.jsInterface.this$0.webView.loadUrl(str);
        }
    }
}
