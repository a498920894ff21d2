/*
 * Forwards its NewsItem to the static NewsTopicPage.handleNewsItem together with the outer page's
 * topicInfo, which is read at run time rather than captured at construction.
 */
package com.drarivik.browser.home.localviewpageritem;

import com.drarivik.browser.news.NewsItem;

class NewsTopicPage$JSInterface$11 implements Runnable {
    final NewsItem newsItem;
    final NewsTopicPage$JSInterface jsInterface;

    NewsTopicPage$JSInterface$11(NewsTopicPage$JSInterface jsInterface, NewsItem newsItem) {
        this.jsInterface = jsInterface;
        this.newsItem = newsItem;
    }

    @Override
    public void run() {
        NewsTopicPage.handleNewsItem(this.newsItem, this.jsInterface.this$0.topicInfo);
    }
}
