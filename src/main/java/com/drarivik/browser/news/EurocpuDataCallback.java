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
    public void onResult(String str, String str2) {
        ThreadUtils.runOnUiThread(new EurocpuResultTask(this, str2, str));
    }

    @Override
    public void onItems(String str, List<NewsItem> list) {
        if (this.newsView.isWebViewReady()) {
            NewsDetailView.addNewsWithSubItems(this.newsView, list);
        }
    }

    @Override
    public void onStart() {
        ThreadUtils.runOnUiThread(new EurocpuStartTask(this));
    }
}
