/*
 * Told when a web view scrolls, with new and old offsets.
 */
package com.drarivik.browser.core.apis;

import android.view.View;

public interface IKOnScrollChangedListener {
    void onScrollChanged(View webView, int l, int t, int oldl, int oldt);
}
