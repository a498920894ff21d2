/*
 * Runnable that asks the detail view of its JSInterface to show the given news item, passing null
 * as the second argument.
 */
package com.drarivik.browser.news;

class NewsDetailViewJSInterfaceClosure8 implements Runnable {
    final NewsDetailView.JSInterface jsInterface;
    final NewsItem newsItem;

    NewsDetailViewJSInterfaceClosure8(NewsDetailView.JSInterface jsInterface, NewsItem newsItem) {
        this.jsInterface = jsInterface;
        this.newsItem = newsItem;
    }

    @Override
    public void run() {
        this.jsInterface.detailView.showNewsDetail(this.newsItem, null);
    }
}
