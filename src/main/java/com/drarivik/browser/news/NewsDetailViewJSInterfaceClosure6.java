/*
 * Runnable that shows the given news item in the detail view of its JSInterface. In debug builds
 * it first stores the item as the view's currentItem and the item's id as newsId. Both paths then
 * call showNewsDetail with null as the second argument.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.KApplication;

class NewsDetailViewJSInterfaceClosure6 implements Runnable {
    final NewsDetailView.JSInterface jsInterface;
    final NewsItem newsItem;

    NewsDetailViewJSInterfaceClosure6(NewsDetailView.JSInterface jsInterface, NewsItem newsItem) {
        this.jsInterface = jsInterface;
        this.newsItem = newsItem;
    }

    @Override
    public void run() {
        if (KApplication.isDebugBuild) {
            this.jsInterface.detailView.currentItem = this.newsItem;
            this.jsInterface.detailView.newsId = this.newsItem.getNewsId();
            String url = "http://news.example/web/news_detail.html?id=" + this.jsInterface.detailView.newsId;
            this.jsInterface.detailView.showNewsDetail(this.newsItem, null);
            return;
        }
        this.jsInterface.detailView.showNewsDetail(this.newsItem, null);
    }
}
