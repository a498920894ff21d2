package com.drarivik.browser.news;

import com.drarivik.browser.KApplication;

class NewsDetailViewJSInterfaceClosure6 implements Runnable {
    final NewsDetailView$JSInterface jsInterface;
    final NewsItem newsItem;

    NewsDetailViewJSInterfaceClosure6(NewsDetailView$JSInterface jsInterface, NewsItem newsItem) {
        this.jsInterface = jsInterface;
        this.newsItem = newsItem;
    }

    @Override
    public void run() {
        if (KApplication.isDebugBuild) {
            this.jsInterface.newsDetailView.currentNews = this.newsItem;
            this.jsInterface.newsDetailView.newsId = this.newsItem.getNewsId();
            String url = "http://news.example/web/news_detail.html?id=" + this.jsInterface.newsDetailView.newsId;
            this.jsInterface.newsDetailView.detailHandler.handleNewsItem(this.newsItem);
            return;
        }
        this.jsInterface.newsDetailView.detailHandler.handleNewsItem(this.newsItem);
    }
}
