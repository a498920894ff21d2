/*
 * Consumes long clicks on the view it is attached to by returning true, so no further long-click
 * handling follows.
 */
package com.drarivik.browser.news;

import android.view.View;

class NewsDetailView$12 implements View.OnLongClickListener {
    final NewsDetailView outerView;
    
    NewsDetailView$12(NewsDetailView outerView) {
        this.outerView = outerView;
    }
    
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
