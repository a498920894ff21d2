/*
 * Loads the captured URL into the outer page's WebView. No null check is made here, so the WebView
 * must exist when this runs.
 */
package com.drarivik.browser.home.localviewpageritem;

class NewsTopicPage$JSInterface$4 implements Runnable {
    final String url;
    final NewsTopicPage$JSInterface jsInterface;

    NewsTopicPage$JSInterface$4(NewsTopicPage$JSInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }

    @Override
    public void run() {
        this.jsInterface.this$0.webView.loadUrl(this.url);
    }
}
