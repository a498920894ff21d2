/*
 * A Runnable that works only when the pull-to-refresh list has a load listener set. It prepares
 * that listener and then loads news from the cache; with no listener it does nothing.
 */
package com.drarivik.browser.news;

class NewsListView$2 implements Runnable {
    final NewsListView newsListView;

    NewsListView$2(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void run() {
        NewsLoadListener newsLoadListener = (NewsLoadListener) this.newsListView.pullToRefreshList.getOnLoadListener();
        if (newsLoadListener != null) {
            newsLoadListener.prepareLoad();
            this.newsListView.loadNewsByType(LoadType.Load_from_cache);
        }
    }
}
