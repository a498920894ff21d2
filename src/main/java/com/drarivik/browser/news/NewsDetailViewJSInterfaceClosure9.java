/*
 * Runnable that stores the summary on the news item and shows the item in the detail view. It then
 * logs a "newsdetailpage" click for the action with newsid, relatedid and, when currentNews is
 * set, cid.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.BehaviorLogManager;

import java.util.HashMap;

class NewsDetailViewJSInterfaceClosure9 implements Runnable {
    final String action;
    final NewsDetailView.JSInterface jsInterface;
    final NewsItem newsItem;
    final String summary;

    NewsDetailViewJSInterfaceClosure9(NewsDetailView.JSInterface jsInterface, NewsItem newsItem, String summary, String action) {
        this.jsInterface = jsInterface;
        this.newsItem = newsItem;
        this.summary = summary;
        this.action = action;
    }

    @Override
    public void run() {
        this.newsItem.setSummary(this.summary);
        this.jsInterface.detailView.showNewsDetail(this.newsItem, null);
        // Values are read after showNewsDetail has run, so newsid is whatever the detail view
        // holds at that moment.
        HashMap<String, String> values = new HashMap<>();
        values.put("newsid", this.jsInterface.detailView.newsId + "");
        values.put("relatedid", this.newsItem.getRelatedId() + "");
        if (this.jsInterface.detailView.currentNews != null) {
            values.put("cid", this.jsInterface.detailView.currentNews.getChannelId() + "");
        }
        BehaviorLogManager.onClick("newsdetailpage", this.action, values);
    }
}
