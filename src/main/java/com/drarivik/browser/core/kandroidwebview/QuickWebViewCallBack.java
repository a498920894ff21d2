package com.drarivik.browser.core.kandroidwebview;

import android.os.Bundle;

/**
 * The tab's side of an ElementWebView: keeps its saved state and moves on to other pages.
 */
public interface QuickWebViewCallBack {
    void saveState(int index, Bundle state);

    void jumpToNextWebView(String url, int index);

    void onBlankCalled(ElementWebView webView);
}
