/*
 * A scroll listener for the news adapter. It ignores the scroll details and asks the list to
 * report stay time on every scroll callback.
 */
package com.drarivik.browser.news;

import android.widget.AbsListView;

class NewsListView$21 implements NewsAdapter$OnNewsListScrollListener {
    final NewsListView newsListView;

    NewsListView$21(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.newsListView.reportStayTime();
    }
}
