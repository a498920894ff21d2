/*
 * Runnable that, when run, passes its stored NewsItem to the detail view's local web view through
 * setCurrentNews and reads no other state.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

class AddNewsItemTask implements Runnable {
    final JSInterface jsInterface;
    final NewsItem item;

    AddNewsItemTask(JSInterface jsInterface, NewsItem newsItem) {
        this.jsInterface = jsInterface;
        this.item = newsItem;
    }

    @Override
    public void run() {
        this.jsInterface.detailView.localWebView.setCurrentNews(this.item);
    }
}
