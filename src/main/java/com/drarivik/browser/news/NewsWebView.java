package com.drarivik.browser.news;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The news detail page's web view: remembers whether its first http page has loaded, so that the
 * link page's later taps open in place of it (NewsDetailView$20), and reloads on refreshPage.
 */
public class NewsWebView extends WebView {
    private boolean urlLoaded;

    public NewsWebView(Context context) {
        super(context);
    }

    public NewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isUrlLoaded() {
        return urlLoaded;
    }

    public void setUrlLoaded(boolean urlLoaded) {
        this.urlLoaded = urlLoaded;
    }

    public void refreshPage() {
        reload();
    }
}
