/*
 * A touch listener that returns true for every event, so it consumes every touch on the view it is
 * attached to.
 */
package com.drarivik.browser.news;

import android.view.MotionEvent;
import android.view.View;

class NewsListView$14 implements View.OnTouchListener {
    final NewsListView newsListView;

    NewsListView$14(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
