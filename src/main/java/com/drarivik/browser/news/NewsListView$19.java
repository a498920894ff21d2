/*
 * A click handler on the header tip. It hides the tip, and if the list has items it scrolls back
 * to the first row and resets the saved scroll position. It then starts a refresh.
 */
package com.drarivik.browser.news;

import android.view.View;

class NewsListView$19 implements View.OnClickListener {
    final NewsListView newsListView;

    NewsListView$19(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onClick(View v) {
        this.newsListView.headerTipView.setVisibility(View.GONE);
        if (this.newsListView.newsItems != null && this.newsListView.newsItems.size() > 0) {
            this.newsListView.listView.setSelection(0);
            this.newsListView.resetScrollPosition();
        }
        this.newsListView.setRefreshing();
    }
}
