/*
 * Wraps one X5 WebSettings behind IKWebSettings, forwarding each setter straight to it, so a
 * change applies to the web view that owns those settings.
 */
package com.drarivik.browser.core.kandroidwebview;

import com.drarivik.browser.core.apis.IKWebSettings;
import com.tencent.smtt.sdk.WebSettings;

/**
 * One web view's settings as the browser's settings set them.
 */
public class KAndroidWebViewSettings implements IKWebSettings {
    private final WebSettings settings;

    public KAndroidWebViewSettings(WebSettings settings) {
        this.settings = settings;
    }

    /**
     * textZoom is a percentage: 100 is normal size and 150 gives text one and a half times as
     * large.
     */
    @Override
    public void setTextZoom(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    @Override
    public void setLoadsImagesAutomatically(boolean on) {
        settings.setLoadsImagesAutomatically(on);
    }

    @Override
    public void setJavaScriptEnabled(boolean on) {
        settings.setJavaScriptEnabled(on);
    }
}
