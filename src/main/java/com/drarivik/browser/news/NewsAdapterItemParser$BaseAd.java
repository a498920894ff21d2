/*
 * Abstract base for ad list items. release does nothing, and every touch goes to
 * NewsAdapterItemParser.handleAdTouch with itemView, returning false so the touch is not consumed.
 */
package com.drarivik.browser.news;

import android.view.MotionEvent;
import android.view.View;

abstract class NewsAdapterItemParser$BaseAd extends NewsListItem
        implements android.view.View.OnTouchListener {

    protected View itemView;

    @Override
    public void release() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        NewsAdapterItemParser.handleAdTouch(newsItem, itemView, motionevent);
        return false;
    }
}
