/*
 * Switches the detail view to its load failure state when this runnable runs.
 */
package com.drarivik.browser.news;

class NewsDetailView$5$3 implements Runnable {
    final NewsDetailView$5 listener;
    
    NewsDetailView$5$3(NewsDetailView$5 listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.newsView.showLoadFailure();
    }
}
