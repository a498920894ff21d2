package com.drarivik.browser.news;

class NewsDetailView$4$2 implements Runnable {
    final NewsDetailView$4 listener;
    
    NewsDetailView$4$2(NewsDetailView$4 news_detailview_4) {
        this.listener = news_detailview_4;
    }
    
    @Override
    public void run() {
        this.listener.outerView.showLoadFailure();
    }
}
