/*
 * A draw callback that keeps the four edges of a rectangle. When the news list reports that it has
 * drawn, it passes those edges and the current night-mode setting to the list's animator. The
 * list's layoutDirty flag is what limits this to one run.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.model.impl.BrowserSettings;

class NewsListView$1 implements DefaultNewsListView$DrawedListener {
    final NewsListView newsListView;
    final int left;
    final int top;
    final int right;
    final int bottom;

    NewsListView$1(NewsListView newsListView, int left, int top, int right, int bottom) {
        this.newsListView = newsListView;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    // Starts the list animation only once, on the first draw.
    @Override
    public void onDrawed() {
        if (!this.newsListView.layoutDirty) {
            this.newsListView.layoutDirty = true;
            this.newsListView.listAnimator.animate(BrowserSettings.getInstance().isNightMode(), this.left, this.top, this.right, this.bottom);
        }
    }
}
