package com.drarivik.browser.news;

import com.cmcm.assistant.R;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarivik.base.utils.DeviceProfile;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class NewsDetailView$20 extends WebViewClient {
    final NewsDetailView outerView;
    
    NewsDetailView$20(NewsDetailView newsdetailview) {
        this.outerView = newsdetailview;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String s) {
        boolean z = true;
        if (!TextUtils.isEmpty(s) && (s.startsWith("http:") || s.startsWith("https:"))) {
            if (!((NewsWebView) view).isUrlLoaded()) {
                ((NewsWebView) view).setUrlLoaded(true);
                z = false;
            } else if (s.contains("m.toutiao.com")) {
                z = true;
            } else {
                this.outerView.useTopicTitle = true;
                ((NewsWebView) view).setUrlLoaded(false);
                this.outerView.topicWebView.loadUrl(s);
                this.outerView.progressLayout.setVisibility(0);
                this.outerView.topicWebView.setVisibility(4);
                ((TextView) this.outerView.loadingLayout.findViewById(R.id.progress_text)).setText("加载进度  " + ((int) ((Math.random() * 5.0d) + 1.0d)) + "%");
            }
        }
        return z;
    }
    
    @Override
    public void onPageFinished(WebView view, String s) {
        super.onPageFinished(view, s);
        ((NewsWebView) view).setUrlLoaded(true);
        view.loadUrl("javascript:" + this.outerView.clearElementsScript);
        new ScriptInjectThread(this.outerView, view).start();
        String model = DeviceProfile.getModel();
        if (!TextUtils.isEmpty(model) && model.contains("nubia")) {
            this.outerView.onWebViewReady(view);
        }
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
