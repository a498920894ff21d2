package com.drarivik.browser.core.apis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A page a tab shows: a web page or a local page.
 */
public abstract class AbstractKWebView extends FrameLayout {

    public AbstractKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view that draws the page. */
    public abstract View getWebView();

    public abstract boolean canGoBack();

    public abstract boolean canGoForward();

    /** Shows the given url in this page. */
    public abstract void onLoadUrl(String url);

    public abstract void onPageShow();

    public abstract void onPageHide();

    public abstract void onPagePause();

    public abstract void onPageResume();
}
