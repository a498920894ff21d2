/*
 * Receives recommended news for a detail page requested from requestUrl, stores the list on the
 * view, and posts a RecDataPostTask to send it to the page.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.sdk.SDKNewsManager$OnRecData;
import com.drarivik.base.utils.ThreadUtils;

import java.util.List;

class RecDataCallback implements SDKNewsManager$OnRecData {
    final String requestUrl;
    final NewsDetailView newsView;

    RecDataCallback(NewsDetailView newsDetailView, String requestUrl) {
        this.newsView = newsDetailView;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onRecLoaded(List<NewsItem> list) {
        // RefreshRelatedTask later reads this same list to send it to the page again.
        this.newsView.visibleNewsList = list;
        ThreadUtils.runOnUiThread(new RecDataPostTask(this, list));
    }

    @Override
    public void onEmpty() {
    }
}
