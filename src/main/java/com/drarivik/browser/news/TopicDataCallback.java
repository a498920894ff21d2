/*
 * Sorts items from the SDK into the view's four lists by their cached type, then adds the whole
 * list to the view; results and start signals are ignored.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.sdk.SDKNewsManager$OnEurocpuData;

import java.util.List;

class TopicDataCallback implements SDKNewsManager$OnEurocpuData {
    final NewsDetailView newsView;

    TopicDataCallback(NewsDetailView newsDetailView) {
        this.newsView = newsDetailView;
    }

    @Override
    public void onResult(String category, String json) {
    }

    @Override
    public void onItems(String category, List<NewsItem> list) {
        // All four lists are cleared and the type cache is loaded before any lookup, so each call
        // replaces the earlier results.
        this.newsView.newsItems.clear();
        this.newsView.topicItems.clear();
        this.newsView.recommendItems.clear();
        this.newsView.bannerItems.clear();
        this.newsView.loadTypeCache();
        for (int i = 0; i < list.size(); i++) {
            NewsItem newsItem = list.get(i);
            String cachedType = this.newsView.getCachedType(newsItem.getContentId());
            // Types 512, 2 and 1 go to newsItems, topicItems and recommendItems in turn; any other
            // value goes to bannerItems.
            if (this.newsView.parseHexInt(cachedType) == 512) {
                this.newsView.newsItems.add(newsItem);
            } else if (this.newsView.parseHexInt(cachedType) == 2) {
                this.newsView.topicItems.add(newsItem);
            } else if (this.newsView.parseHexInt(cachedType) == 1) {
                this.newsView.recommendItems.add(newsItem);
            } else {
                this.newsView.bannerItems.add(newsItem);
            }
        }
        // The full list is added here, not just one category.
        NewsDetailView.addNewsWithSubItems(this.newsView, list);
    }

    @Override
    public void onStart() {
    }
}
