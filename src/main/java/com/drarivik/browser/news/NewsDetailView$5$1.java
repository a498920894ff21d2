/*
 * Calls NewsDetailView.renderNews for the held view and article, with false as its last argument.
 */
package com.drarivik.browser.news;

class NewsDetailView$5$1 implements Runnable {
    final NewsDetailView$5 listener;
    final NewsArticle content;
    
    NewsDetailView$5$1(NewsDetailView$5 listener, NewsArticle content) {
        this.listener = listener;
        this.content = content;
    }
    
    @Override
    public void run() {
        NewsDetailView.renderNews(this.listener.newsView, this.content, false);
    }
}
