package com.drarivik.browser.core.apis;

/**
 * The settings of one web view that the browser's settings apply to it.
 */
public interface IKWebSettings {
    void setTextZoom(int textZoom);

    void setLoadsImagesAutomatically(boolean on);

    void setJavaScriptEnabled(boolean on);
}
