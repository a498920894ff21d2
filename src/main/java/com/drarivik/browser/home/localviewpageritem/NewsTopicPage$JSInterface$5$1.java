package com.drarivik.browser.home.localviewpageritem;

class NewsTopicPage$JSInterface$5$1 implements Runnable {
    final String result;
    final NewsTopicPage$JSInterface$5 parent;

    NewsTopicPage$JSInterface$5$1(NewsTopicPage$JSInterface$5 newsTopicPage$JSInterface$5, String str) {
        this.parent = newsTopicPage$JSInterface$5;
        this.result = str;
    }

    @Override
    public void run() {
        try {
            String encoded = this.parent.jsInterface.this$0.encodeForJs(this.result);
            String str = "javascript:" + this.parent.callback + "(" + encoded + ")";
            if (this.parent.jsInterface.this$0.webView != null) {
                this.parent.jsInterface.this$0.webView.loadUrl(str);
            }
        } catch (Exception e) {
        }
    }
}
