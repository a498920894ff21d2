/*
 * Web view client for topic pages. The first http or https navigation loads in place and marks the
 * page loaded; later links are redirected to the topic web view while a loading layout with a
 * small random starting percentage is shown. On finish it marks the page loaded, runs the
 * element-clearing script, starts a ScriptInjectThread and, on matching models, signals readiness.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drarivik.base.utils.DeviceProfile;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class NewsDetailView$20 extends WebViewClient {
    final NewsDetailView outerView;
    
    NewsDetailView$20(NewsDetailView outerView) {
        this.outerView = outerView;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        // Empty URLs and non-web schemes keep handled true, so they are blocked.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
            // The first web URL since the flag was cleared loads in this view (false), and setting
            // the flag sends later links to the other branches.
            if (!((NewsWebView) view).isUrlLoaded()) {
                ((NewsWebView) view).setUrlLoaded(true);
                handled = false;
            } else if (url.contains("m.toutiao.com")) {
                handled = true;
            } else {
                this.outerView.useTopicTitle = true;
                ((NewsWebView) view).setUrlLoaded(false);
                this.outerView.topicWebView.loadUrl(url);
                this.outerView.progressLayout.setVisibility(View.VISIBLE);
                // Math.random() lies in [0,1), so the label starts at an int from 1 to 5; for
                // example, 0.7 gives 4.5, which is shown as 4.
                this.outerView.topicWebView.setVisibility(View.INVISIBLE);
                ((TextView) this.outerView.loadingLayout.findViewById(R.id.progress_text)).setText("加载进度  " + ((int) ((Math.random() * 5.0d) + 1.0d)) + "%");
            }
        }
        return handled;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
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
