package com.drarivik.browser.news;

import android.view.View;

class NewsDetailView$12 implements View.OnLongClickListener {
    final NewsDetailView outerView;
    
    NewsDetailView$12(NewsDetailView newsdetailview) {
        this.outerView = newsdetailview;
    }
    
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
