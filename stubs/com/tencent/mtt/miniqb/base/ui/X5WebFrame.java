/*
 * Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5 frame that pages a web view back and forward
 * with a swipe. Only built when the X5 core is there, which it never is; it hands on to the web view.
 */
package com.tencent.mtt.miniqb.base.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;

public class X5WebFrame extends FrameLayout {
    private final WebView webView;

    public X5WebFrame(Context context, WebView webView) {
        super(context);
        this.webView = webView;
        addView(webView);
    }

    public void back(boolean animated) {
        webView.goBack();
    }

    public void onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                             int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
    }

    public void onPageScrollChanged(int newX, int newY, int oldX, int oldY) {
    }
}
