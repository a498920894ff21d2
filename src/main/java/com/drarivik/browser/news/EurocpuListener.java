/*
 * SDK data listener tied to a JSInterface: onResult posts the JSON to the UI thread as an
 * EurocpuResultRunnable, onItems ignores its list, and onStart queues an EurocpuEmptyRunnable in
 * the background.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsDetailView.JSInterface;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnEurocpuData;

import java.util.List;

class EurocpuListener implements SDKNewsManager$OnEurocpuData {
    final JSInterface jsInterface;

    EurocpuListener(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onResult(String category, String json) {
        // The category argument fills the callback slot, so it names the JavaScript function that
        // gets called.
        ThreadUtils.runOnUiThread(new EurocpuResultRunnable(this, json, category));
    }

    @Override
    public void onItems(String category, List<NewsItem> list) {
    }

    @Override
    public void onStart() {
        ThreadUtils.runInBackground(new EurocpuEmptyRunnable(this));
    }
}
