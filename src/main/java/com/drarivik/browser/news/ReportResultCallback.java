package com.drarivik.browser.news;

import com.drarivik.base.EmptyKLoadListener;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsDetailView.JSInterface;

class ReportResultCallback extends EmptyKLoadListener<String> {
    final JSInterface jsInterface;
    final String callbackName;

    ReportResultCallback(JSInterface jSInterface, String str) {
        this.jsInterface = jSInterface;
        this.callbackName = str;
    }

    @Override
    public void onSuccess(String str) {
        reportResult(str);
    }

    @Override
    public void onComplete() {
        reportResult("");
    }

    @Override
    public void onError(Exception exception) {
        reportResult("");
    }

    void reportResult(String str) {
        ThreadUtils.runOnUiThread(new ReportResultTask(this, str));
    }
}
