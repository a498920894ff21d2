package com.drarivik.browser.news;

class NewsDetailView$5$1 implements Runnable {
    final NewsDetailView$5 listener;
    final NewsArticle content;
    
    NewsDetailView$5$1(NewsDetailView$5 news_detailview_5, NewsArticle content) {
        this.listener = news_detailview_5;
        this.content = content;
    }
    
    @Override
    public void run() {
        NewsDetailView.renderNews(this.listener.newsView, this.content, false);
    }
}
