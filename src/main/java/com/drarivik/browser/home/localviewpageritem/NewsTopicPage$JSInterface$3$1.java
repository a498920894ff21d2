package com.drarivik.browser.home.localviewpageritem;

import org.json.JSONException;
import org.json.JSONObject;

class NewsTopicPage$JSInterface$3$1 implements Runnable {
    final String json;
    final String callback;
    final NewsTopicPage$JSInterface$3 parent;

    NewsTopicPage$JSInterface$3$1(NewsTopicPage$JSInterface$3 newsTopicPage$JSInterface$3, String str, String str2) {
        this.parent = newsTopicPage$JSInterface$3;
        this.json = str;
        this.callback = str2;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(this.json);
            String encoded = this.parent.jsInterface.this$0.encodeForJs(jsonObject.toString());
            String str = "javascript:" + this.callback + "(" + encoded + ")";
            if (this.parent.jsInterface.this$0.webView != null) {
                this.parent.jsInterface.this$0.webView.loadUrl(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
