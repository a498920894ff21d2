/*
 * When the user scrolls the list by touch, logs a debug line and asks the news list to clear its
 * exposure report.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.Logger;

class NewsListView$24 implements NewsAdapter$OnNewsTouchScrollListener {
    final NewsListView newsListView;

    NewsListView$24(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onTouchScroll() {
        Logger.debug("xgstag_noanim", "onTouchScrollstaytime");
        this.newsListView.clearExposureReport();
    }
}
