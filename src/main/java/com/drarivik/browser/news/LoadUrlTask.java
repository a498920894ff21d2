package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

class LoadUrlTask implements Runnable {
    final JSInterface jsInterface;
    final String url;

    LoadUrlTask(JSInterface jSInterface, String str) {
        this.jsInterface = jSInterface;
        this.url = str;
    }

    @Override
    public void run() {
        this.jsInterface.detailView.webView.loadUrl(this.url);
    }
}
