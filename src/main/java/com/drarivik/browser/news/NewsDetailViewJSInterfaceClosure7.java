/*
 * Runnable that stores the summary on the news item, shows the item in the detail view, and logs a
 * "newsdetailpage" click for the given action. In debug builds it first stores the item as the
 * view's currentItem and the item's id as newsId, then makes the same showNewsDetail call as
 * release builds.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.KApplication;
import com.drarivik.base.utils.BehaviorLogManager;

import java.util.HashMap;

class NewsDetailViewJSInterfaceClosure7 implements Runnable {
    final String action;
    final NewsDetailView.JSInterface jsInterface;
    final NewsItem newsItem;
    final String summary;

    NewsDetailViewJSInterfaceClosure7(NewsDetailView.JSInterface jsInterface, NewsItem newsItem, String summary, String action) {
        this.jsInterface = jsInterface;
        this.newsItem = newsItem;
        this.summary = summary;
        this.action = action;
    }

    @Override
    public void run() {
        this.newsItem.setSummary(this.summary);
        if (KApplication.isDebugBuild) {
            this.jsInterface.detailView.currentItem = this.newsItem;
            this.jsInterface.detailView.newsId = this.newsItem.getNewsId();
            String url = "http://news.example/web/news_detail.html?id=" + this.jsInterface.detailView.newsId;
            this.jsInterface.detailView.showNewsDetail(this.newsItem, null);
        } else {
            this.jsInterface.detailView.showNewsDetail(this.newsItem, null);
        }
        // The log map is built after showNewsDetail, so newsid reflects the view's newsId at that
        // point. cid is added only when currentNews is set, so the map has two or three entries.
        HashMap<String, String> values = new HashMap<>();
        values.put("newsid", this.jsInterface.detailView.newsId + "");
        values.put("relatedid", this.newsItem.getRelatedId() + "");
        if (this.jsInterface.detailView.currentNews != null) {
            values.put("cid", this.jsInterface.detailView.currentNews.getChannelId() + "");
        }
        BehaviorLogManager.onClick("newsdetailpage", this.action, values);
    }
}
