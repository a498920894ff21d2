package com.drarivik.browser.news;

class NewsDetailView$3 implements Runnable {
    final NewsDetailView outerView;
    final NewsItem val$item;
    
    NewsDetailView$3(NewsDetailView newsdetailview, NewsItem newsItem) {
        this.outerView = newsdetailview;
        this.val$item = newsItem;
    }
    
    @Override
    public void run() {
        NewsDetailView.access$7100(this.outerView, this.val$item);
    }
}
