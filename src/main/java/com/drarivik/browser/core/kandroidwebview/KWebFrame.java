package com.drarivik.browser.core.kandroidwebview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame around an X5 web view: keeps the page below the address bar and goes back and
 * forward through it.
 */
public class KWebFrame extends FrameLayout {
    private final ElementWebView webView;

    public KWebFrame(Context context, ElementWebView webView) {
        super(context);
        this.webView = webView;
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPagerMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) webView.getLayoutParams();
        lp.topMargin = topMargin;
        webView.setLayoutParams(lp);
    }

    public void back() {
        webView.goBack();
    }

    public void forward() {
        webView.goForward();
    }

    /** A sideways over-scroll at the page's edge; the frame does not page on it. */
    public void onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                             int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
    }
}
