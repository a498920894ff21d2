/*
 * Delivers a loaded result string to the JavaScript callback held by the parent listener, encoding
 * it with encodeForJs and loading a javascript: URL into the page's WebView when one exists.
 */
package com.drarivik.browser.home.localviewpageritem;

class NewsTopicPage$JSInterface$5$1 implements Runnable {
    final String result;
    final NewsTopicPage$JSInterface$5 parent;

    NewsTopicPage$JSInterface$5$1(NewsTopicPage$JSInterface$5 parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // Any exception from encoding or loading is caught below and discarded without a log,
            // leaving the callback uncalled.
            String encoded = this.parent.jsInterface.this$0.encodeForJs(this.result);
            String script = "javascript:" + this.parent.callback + "(" + encoded + ")";
            if (this.parent.jsInterface.this$0.webView != null) {
                this.parent.jsInterface.this$0.webView.loadUrl(script);
            }
        } catch (Exception e) {
        }
    }
}
