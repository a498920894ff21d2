/*
 * Receives related news for the current item and prepares the topic page. onEmpty posts the
 * failure view to the UI thread. onRecLoaded stores the list as both the related and the visible
 * list, rebuilds currentNews from the current item, and builds JSON from the item and its related
 * list. It then reports exposure and a click when opened from a notification, binds the item to
 * the local web view, and finally renders on the UI thread.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.sdk.ReportCollector;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnRecData;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class NewsDetailView$4 implements SDKNewsManager$OnRecData {
    final NewsDetailView outerView;
    
    NewsDetailView$4(NewsDetailView outerView) {
        this.outerView = outerView;
    }
    
    @Override
    public void onEmpty() {
        ThreadUtils.postOnUiThread(new NewsDetailView$4$2(this));
    }
    
    @Override
    public void onRecLoaded(List<NewsItem> list) {
        this.outerView.relatedNewsList = list;
        // the subject is the page's news and its entries the rows the page opens (JSInterface.showDetail)
        NewsItem subject = this.outerView.currentItem;
        this.outerView.currentNews = NewsArticle.fromNews(subject.getNews(), subject.getScenario(), subject.getSourceScenario(), null);
        this.outerView.visibleNewsList = list;
        JSONObject json = SDKNewsManager.buildNewsJson(this.outerView.currentItem, this.outerView.relatedNewsList);
        // Only this exact source value triggers the exposure report and the click log.
        if (this.outerView.fromSource.equals("notifycation")) {
            ReportCollector.getInstance().reportExposure(this.outerView.currentItem);
            HashMap<String, String> logMap = new HashMap<>();
            logMap.put("ctype", this.outerView.currentItem.getCType());
            logMap.put("display", this.outerView.currentItem.getDisplay());
            logMap.put("contentid", this.outerView.currentItem.getContentId());
            logMap.put("click", "1");
            BehaviorLogManager.logEventChecked(false, "lbandroid_news_list", "click", logMap);
        }
        this.outerView.localWebView.bindNews(this.outerView.currentItem);
        // The JSON is built before the hand-off, so the UI runnable only escapes and sends it.
        ThreadUtils.runOnUiThread(new NewsDetailView$4$1(this, json));
    }
}
