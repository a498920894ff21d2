/*
 * Receives SDK data for the detail view: onResult and onStart post EurocpuResultTask and
 * EurocpuStartTask to the UI thread, while onItems adds items straight away.
 */
package com.drarivik.browser.news;

import com.drarivik.browser.news.sdk.SDKNewsManager$OnEurocpuData;
import com.drarivik.base.utils.ThreadUtils;

import java.util.List;

class EurocpuDataCallback implements SDKNewsManager$OnEurocpuData {
    final NewsDetailView newsView;

    EurocpuDataCallback(NewsDetailView newsDetailView) {
        this.newsView = newsDetailView;
    }

    @Override
    public void onResult(String category, String json) {
        // The category argument fills the callback slot of EurocpuResultTask, so it names the
        // JavaScript function the page is asked to run.
        ThreadUtils.runOnUiThread(new EurocpuResultTask(this, json, category));
    }

    @Override
    public void onItems(String category, List<NewsItem> list) {
        // Unlike the other two callbacks, this one adds items on the calling thread, and only
        // while the WebView is ready; otherwise the list is dropped.
        if (this.newsView.isWebViewReady()) {
            NewsDetailView.addNewsWithSubItems(this.newsView, list);
        }
    }

    @Override
    public void onStart() {
        ThreadUtils.runOnUiThread(new EurocpuStartTask(this));
    }
}
