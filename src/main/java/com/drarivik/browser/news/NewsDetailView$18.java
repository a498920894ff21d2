/*
 * Web view client for the news detail page that keeps navigation inside the page's own script.
 * While a jump is in progress, only a URL containing the callback URL is intercepted, and it
 * reloads the current item on the UI thread; any other URL loads normally. Outside a jump, every
 * navigation is cancelled and handed to the page's request_change_href function. When a page
 * finishes, night mode is applied, the remote detail template triggers loading of the detail
 * content, and matching device models get the ready callback.
 */
package com.drarivik.browser.news;

import android.text.TextUtils;

import com.drarivik.base.utils.DeviceProfile;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.core.glue.NightModeManager;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

class NewsDetailView$18 extends WebViewClient {
    final NewsDetailView outerView;
    
    NewsDetailView$18(NewsDetailView outerView) {
        this.outerView = outerView;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.outerView.isJumping) {
            // A null callback URL means no URL is intercepted during a jump.
            if (this.outerView.jsCallbackUrl == null || !url.contains(this.outerView.jsCallbackUrl)) {
                return false;
            }
            ThreadUtils.postOnUiThread(new NewsDetailView$18$1(this));
            return true;
        } else if (this.outerView.webView == null) {
            return true;
        } else {
            // JSONObject.quote turns the URL into a quoted, escaped string literal, so quotes
            // inside the URL cannot break the call.
            this.outerView.webView.loadUrl("javascript:" + ("request_change_href(" + JSONObject.quote(url) + ")"));
            return true;
        }
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        NightModeManager.getInstance().applyToWebView(view, this.outerView.isNightMode());
        if (KApplication.isRemoteDetail && url.startsWith("http://an.m.news.example/web/news_detail.html")) {
            this.outerView.loadDetailContent();
        }
        // onWebViewReady fires from page finish only for models whose name contains the marker
        // string.
        String model = DeviceProfile.getModel();
        if (!TextUtils.isEmpty(model) && model.contains("nubia")) {
            this.outerView.onWebViewReady(view);
        }
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load.
        handler.cancel();
    }
}
