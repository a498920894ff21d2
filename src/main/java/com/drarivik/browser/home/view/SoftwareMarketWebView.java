/*
 * WebView subclass that ignores loadUrl(String) once destroy has begun. It also suppresses
 * exceptions thrown while registering JavaScript interfaces or setting its clients.
 */
package com.drarivik.browser.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SoftwareMarketWebView extends WebView {

    /**
     * Set before the platform destroy runs, so loadUrl(String) calls made during or after teardown
     * are dropped.
     */
    private boolean mIsDestroying = false;

    public SoftwareMarketWebView(Context context) {
        super(context);
    }
    
    public SoftwareMarketWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void destroy() {
        mIsDestroying = true;
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        if (!mIsDestroying) {
            super.loadUrl(url);
        }
    }
    
    @Override
    public void addJavascriptInterface(final Object object, final String name) {
        try {
            super.addJavascriptInterface(object, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setWebViewClient(WebViewClient client) {
        // Any throwable is swallowed here and in setWebChromeClient with nothing logged, while
        // addJavascriptInterface catches only exceptions and prints their stack trace.
        try {
            super.setWebViewClient(client);
        } catch (Throwable t) {
        }
    }
    
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        try {
            super.setWebChromeClient(client);
        } catch (Throwable t) {
        }
    }
}
