/*
 * Swallows long clicks by returning true, so the target view runs no further long-press handling.
 */
package com.drarivik.browser.news;

import android.view.View;

class NewsDetailView$22 implements View.OnLongClickListener {
    final NewsDetailView outerView;
    
    NewsDetailView$22(NewsDetailView outerView) {
        this.outerView = outerView;
    }
    
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
