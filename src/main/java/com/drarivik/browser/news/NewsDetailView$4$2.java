/*
 * Shows the load failure state; it is posted to the UI thread when related news comes back empty.
 */
package com.drarivik.browser.news;

class NewsDetailView$4$2 implements Runnable {
    final NewsDetailView$4 listener;
    
    NewsDetailView$4$2(NewsDetailView$4 listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.outerView.showLoadFailure();
    }
}
