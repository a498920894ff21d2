package com.drarivik.browser.news;

class NewsDetailView$5$3 implements Runnable {
    final NewsDetailView$5 listener;
    
    NewsDetailView$5$3(NewsDetailView$5 news_detailview_5) {
        this.listener = news_detailview_5;
    }
    
    @Override
    public void run() {
        this.listener.newsView.showLoadFailure();
    }
}
