/*
 * Listener for retries from the empty view. A normal retry starts a refresh again; a retry from
 * the empty state calls initCitySelect instead.
 */
package com.drarivik.browser.news;

class NewsListView$3 implements NewsListEmptyView$OnRetryListener {
    final NewsListView newsListView;

    NewsListView$3(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onRetry() {
        this.newsListView.setRefreshing();
    }

    @Override
    public void onRetryEmpty() {
        this.newsListView.initCitySelect();
    }
}
