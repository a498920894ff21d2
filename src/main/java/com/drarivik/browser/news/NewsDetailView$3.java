package com.drarivik.browser.news;

class NewsDetailView$3 implements Runnable {
    final NewsDetailView outerView;
    final NewsItem item;
    
    NewsDetailView$3(NewsDetailView newsdetailview, NewsItem item) {
        this.outerView = newsdetailview;
        this.item = item;
    }
    
    @Override
    public void run() {
        NewsDetailView.access$7100(this.outerView, this.item);
    }
}
