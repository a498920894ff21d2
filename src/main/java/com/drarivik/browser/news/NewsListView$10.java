/*
 * A Runnable that, each time it runs, asks the news list to notify its adapter that the data
 * changed.
 */
package com.drarivik.browser.news;

class NewsListView$10 implements Runnable {
    final NewsListView newsListView;

    NewsListView$10(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void run() {
        this.newsListView.notifyAdapterChanged();
    }
}
