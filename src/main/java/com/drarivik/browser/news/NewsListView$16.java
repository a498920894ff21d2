/*
 * A click listener that closes the city picker by calling hideCitySelect on the news list,
 * whichever view was clicked.
 */
package com.drarivik.browser.news;

import android.view.View;

class NewsListView$16 implements View.OnClickListener {
    final NewsListView newsListView;

    NewsListView$16(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onClick(View v) {
        this.newsListView.hideCitySelect();
    }
}
