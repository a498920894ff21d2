/*
 * Marks the current article as read and reports the read event, unless the page should instead be
 * told to validate itself. It acts only when a web view and a current article exist and the view
 * shows a newsDetail. If the SDK has no default detail config, or the page load has already
 * reached that config's progress threshold, it calls the page's validation callback and stops.
 * Otherwise it resets the detail (only when not rendered remotely), restores the article as both
 * current news and current item, flags a pending refresh and sends a read report. Any exception is
 * swallowed.
 */
package com.drarivik.browser.news;

import com.cmcm.onews.model.ReadState;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.stats.report.DetailReporter;
import com.drarivik.browser.KApplication;

import org.json.JSONObject;

class NewsDetailView$11 implements Runnable {
    final NewsDetailView outerView;
    
    NewsDetailView$11(NewsDetailView outerView) {
        this.outerView = outerView;
    }
    
    @Override
    public void run() {
        try {
            boolean needToPreventLoad;
            if (this.outerView.webView != null && this.outerView.currentNews != null && this.outerView.detailType == NewsDetailType.newsDetail) {
                if (NewsSdk.INSTAMCE.getDetailConfigs().getConfig("default") == null) {
                    this.outerView.webView.loadUrl("javascript:__ksnews_callback_valid_rsspage()");
                    return;
                }
                // Example: with a threshold of 80, progress 85 triggers the validation callback
                // and skips the read report, while progress 40 continues.
                int currentProgress = this.outerView.webView.getProgress();
                int maxProgress = NewsSdk.INSTAMCE.getDetailConfigs().getConfig("default").getProgressThreshold();
                if (currentProgress >= maxProgress) {
                    needToPreventLoad = true;
                } else {
                    needToPreventLoad = false;
                }
                if (needToPreventLoad) {
                    this.outerView.webView.loadUrl("javascript:__ksnews_callback_valid_rsspage()");
                    return;
                }
                NewsArticle news = this.outerView.currentNews;
                news.setReadState(ReadState.fromCode(2));
                // The article is kept in a local before resetDetail and written back into
                // currentNews and currentItem after it.
                NewsArticle thisHead = news;
                if (!KApplication.isRemoteDetail) {
                    this.outerView.resetDetail(this.outerView.currentNews.getDetailType());
                }
                this.outerView.currentNews = thisHead;
                this.outerView.currentItem = thisHead;
                this.outerView.pendingRefresh = true;
                // cachedJson receives the article's content id here.
                this.outerView.cachedJson = thisHead.getContentId();
                boolean isSdk = false;
                if (this.outerView.currentItem.getNewsFrom() != null) {
                    // Items from these three sources are reported with the id from their extra
                    // info as an extra argument.
                    if (this.outerView.currentItem.getNewsFrom().equals("news_detail") || this.outerView.currentItem.getNewsFrom().equals("subject") || this.outerView.currentItem.getNewsFrom().equals("ECUP")) {
                        isSdk = true;
                    }
                }
                if (isSdk) {
                    String sdkId = "";
                    JSONObject jsonPayload = this.outerView.currentItem.getExtraInfo().toJson();
                    if (jsonPayload != null) {
                        // sdkId stays empty when the extra info yields no JSON; a missing id makes
                        // JSONObject.get throw, and the catch ends the run.
                        sdkId = jsonPayload.get("id").toString();
                    }
                    DetailReporter.reportRead(this.outerView.currentItem.getReportId(), this.outerView.currentItem.getReportExtra(), sdkId, "" + this.outerView.listPosition);
                    return;
                }
                // Other sources are reported without the id; both forms pass the list position as
                // text.
                DetailReporter.reportRead(this.outerView.currentItem.getReportId(), this.outerView.currentItem.getReportExtra(), "" + this.outerView.listPosition);
            }
        } catch (Exception e) {
        }
    }
}
