/*
 * Defers handling of one news item by calling NewsDetailView.access$7100 with that item when the
 * runnable runs.
 */
package com.drarivik.browser.news;

class NewsDetailView$3 implements Runnable {
    final NewsDetailView outerView;
    final NewsItem item;
    
    NewsDetailView$3(NewsDetailView outerView, NewsItem item) {
        this.outerView = outerView;
        this.item = item;
    }
    
    @Override
    public void run() {
        NewsDetailView.access$7100(this.outerView, this.item);
    }
}
