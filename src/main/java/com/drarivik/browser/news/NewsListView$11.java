/*
 * A click listener that hides the news list's header tip view by setting its visibility to 8
 * (View.GONE).
 */
package com.drarivik.browser.news;

import android.view.View;

class NewsListView$11 implements View.OnClickListener {
    final NewsListView newsListView;

    NewsListView$11(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onClick(View v) {
        this.newsListView.headerTipView.setVisibility(View.GONE);
    }
}
