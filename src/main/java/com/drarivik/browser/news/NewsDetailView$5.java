/*
 * Handles the SDK's answer to a detail request started at startTime. On success it makes the
 * article the view's current news and item, updates the local web view and listener, and reports
 * notification-sourced opens. It then starts loading, rendering and related news, and logs a
 * pageload event. On failure it posts one of two UI tasks.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.news.sdk.ReportCollector;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnDetailedData;

import java.util.HashMap;

class NewsDetailView$5 implements SDKNewsManager$OnDetailedData {
    final NewsDetailView newsView;
    final long startTime;

    NewsDetailView$5(NewsDetailView newsDetailView, long startTime) {
        this.newsView = newsDetailView;
        this.startTime = startTime;
    }

    @Override
    public void onDetailLoaded(NewsArticle newsArticle) {
        if (newsArticle != null) {
            // fromSource must be non-null, and only the exact value notifycation triggers the
            // exposure, click and detail reports.
            if (this.newsView.fromSource.equals("notifycation")) {
                ReportCollector.getInstance().reportExposure(newsArticle);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("ctype", newsArticle.getCType());
                hashMap.put("display", newsArticle.getDisplay());
                hashMap.put("contentid", newsArticle.getContentId());
                hashMap.put("click", "1");
                BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", hashMap);
                ReportCollector.getInstance().reportFromDetail(newsArticle);
            }
            // The previous item's fromSource is copied onto the new article before currentItem is
            // replaced; otherwise that value would be lost.
            if (this.newsView.currentItem != null) {
                newsArticle.setFromSource(this.newsView.currentItem.getFromSource());
            }
            this.newsView.currentNews = newsArticle;
            this.newsView.currentItem = newsArticle;
            if (this.newsView.localWebView != null) {
                this.newsView.localWebView.setCurrentNews(newsArticle);
            }
            if (this.newsView.detailLoadedListener != null) {
                this.newsView.detailLoadedListener.onRelatedLoaded(newsArticle.getRelatedList());
            }
            NewsDetailView newsDetailView = this.newsView;
            // commentEnabled is false when the article has no comment status.
            boolean commentEnabled = this.newsView.currentItem.getCommentStatus() != null && this.newsView.currentItem.getCommentStatus().isEnabled();
            newsDetailView.commentEnabled = commentEnabled;
            // These calls come only after currentNews, currentItem and commentEnabled hold the new
            // article's values.
            this.newsView.runLoadTask();
            ThreadUtils.runOnUiThread(new NewsDetailView$5$1(this, newsArticle));
            this.newsView.loadRelatedNews();
            HashMap pageLoadParams = new HashMap();
            pageLoadParams.put("newsid", this.newsView.newsId + "");
            pageLoadParams.put("from", this.newsView.fromSource);
            pageLoadParams.put("cid", newsArticle.getCid() + "");
            pageLoadParams.put("homeconfig", HomeView.mCurrentCardsVersion);
            // This is the time elapsed since the request: startTime 1000 and a current time of
            // 1450 give "450".
            pageLoadParams.put("loadingtime", String.valueOf(System.currentTimeMillis() - this.startTime));
            pageLoadParams.put("publisher", newsArticle.getPublisher());
            BehaviorLogManager.onClick(true, "newsdetailpage", "pageload", pageLoadParams);
        }
    }

    @Override
    public void onDetailError(Exception exception) {
        // Only a RuntimeException whose message is exactly errorcode10002 takes the first branch;
        // any other exception, including one with a null message, takes the second.
        if (exception instanceof RuntimeException && "errorcode10002".equals(exception.getMessage())) {
            ThreadUtils.runOnUiThread(new NewsDetailView$5$2(this));
        } else {
            ThreadUtils.runOnUiThread(new NewsDetailView$5$3(this));
        }
    }
}
