/*
 * Saves the list's current scroll position into the static scrollPositions map, keyed by the id of
 * the current news type.
 */
package com.drarivik.browser.news;

class NewsListView$22 implements NewsAdapter$SaveSubScrollPosListener {
    final NewsListView newsListView;

    NewsListView$22(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void saveSubScrollPos() {
        ScrollPosition listScrollPos = this.newsListView.getListScrollPos();
        NewsListView.scrollPositions.put(this.newsListView.getNewsType().getId(), listScrollPos);
    }
}
