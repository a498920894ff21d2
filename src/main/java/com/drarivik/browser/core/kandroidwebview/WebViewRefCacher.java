package com.drarivik.browser.core.kandroidwebview;

import java.util.LinkedList;

/**
 * Keeps the last few web views a delegate switched away from, so that going back to one finds it
 * with its page.
 */
public class WebViewRefCacher {
    private static final int MAX_REFS = 3;
    private static final WebViewRefCacher INSTANCE = new WebViewRefCacher();
    private final LinkedList<ElementWebView> refs = new LinkedList<>();

    public static WebViewRefCacher getInstance() {
        return INSTANCE;
    }

    public void addRef(ElementWebView webView) {
        refs.remove(webView);
        refs.addFirst(webView);
        if (refs.size() > MAX_REFS) {
            refs.removeLast();
        }
    }
}
