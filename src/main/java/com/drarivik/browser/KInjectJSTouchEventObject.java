package com.drarivik.browser;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.drarivik.browser.core.glue.KWebView;

/**
 * Lets a page say that it handles the current touch itself (a slider, a carousel): a script put
 * into each finished page calls back on a touch move the page has already taken (defaultPrevented),
 * and the web view then keeps its own swipe gesture out of that touch until the finger lifts.
 */
public class KInjectJSTouchEventObject {
    private static final String NAME = "KTouchEventObject";
    private static final String SCRIPT = "(function(){if(window.__kTouchInjected)return;window.__kTouchInjected=true;"
            + "document.addEventListener('touchmove',function(e){if(e.defaultPrevented&&window." + NAME + ")"
            + "window." + NAME + ".onPageTouch();},false);})()";

    /** True while the page is handling the current touch; ElementWebView clears it on release. */
    public static volatile boolean shouldInterceptEvent = false;

    @JavascriptInterface
    public void onPageTouch() {
        shouldInterceptEvent = true;
    }

    public static void inject(Context context, KWebView webView) {
        if (webView == null || webView.getWebView() == null) {
            return;
        }
        webView.getWebView().addJavascriptInterface(new KInjectJSTouchEventObject(), NAME);
        webView.evaluateJavascript(SCRIPT, false);
    }
}
