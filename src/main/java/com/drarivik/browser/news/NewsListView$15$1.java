/*
 * A Runnable, run on TaskExecutor after a city change, that tells the news list's SDK news manager
 * to reload.
 */
package com.drarivik.browser.news;

class NewsListView$15$1 implements Runnable {
    final NewsListView$15 clickListener;

    NewsListView$15$1(NewsListView$15 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.newsListView.sdkNewsManager.release();
    }
}
