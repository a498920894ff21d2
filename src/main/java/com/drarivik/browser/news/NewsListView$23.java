/*
 * On a sub-scroll event, logs a debug line and reports the visible items. It then stores the
 * list's scroll position in the static scrollPositions map under the current news type's id, the
 * same way NewsListView$22 does.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.Logger;

class NewsListView$23 implements NewsAdapter$OnNewsSubScrolledListener {
    final NewsListView newsListView;

    NewsListView$23(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onSubScrolled() {
        Logger.debug("xgstag_noanim", "onSubScrolledstaytime");
        this.newsListView.reportVisibleItems();
        ScrollPosition listScrollPos = this.newsListView.getListScrollPos();
        NewsListView.scrollPositions.put(this.newsListView.getNewsType().getId(), listScrollPos);
    }
}
