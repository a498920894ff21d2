/*
 * Load listener that passes the outcome of a request to the page's named callback on the UI
 * thread: a success passes its result, while completion and errors pass an empty string.
 */
package com.drarivik.browser.news;

import com.drarivik.base.EmptyKLoadListener;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsDetailView.JSInterface;

class ReportResultCallback extends EmptyKLoadListener<String> {
    final JSInterface jsInterface;
    final String callbackName;

    ReportResultCallback(JSInterface jsInterface, String callbackName) {
        this.jsInterface = jsInterface;
        this.callbackName = callbackName;
    }

    @Override
    public void onSuccess(String result) {
        reportResult(result);
    }

    @Override
    public void onComplete() {
        // An empty string makes ReportResultTask call the callback with no argument.
        reportResult("");
    }

    @Override
    public void onError(Exception exception) {
        reportResult("");
    }

    void reportResult(String result) {
        ThreadUtils.runOnUiThread(new ReportResultTask(this, result));
    }
}
