/*
 * Keeps a reference to the detail view while serving as its NewsCallback.
 */
package com.drarivik.browser.news;

import com.drarivik.smallplayer.Interface.NewsCallback;

class NewsDetailView$14 implements NewsCallback {
    final NewsDetailView outerView;
    
    NewsDetailView$14(NewsDetailView outerView) {
        this.outerView = outerView;
    }
}
