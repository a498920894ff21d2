/*
 * Runnable that loads the given URL into the detail view's WebView as is, without the
 * isWebViewReady check that the callback tasks make.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

class LoadUrlTask implements Runnable {
    final JSInterface jsInterface;
    final String url;

    LoadUrlTask(JSInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }

    @Override
    public void run() {
        this.jsInterface.detailView.webView.loadUrl(this.url);
    }
}
