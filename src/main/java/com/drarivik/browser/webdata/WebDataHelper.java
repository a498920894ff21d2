package com.drarivik.browser.webdata;

import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.browser.model.impl.BrowserSettings;

/** Sets up a page's web data as it starts: images load unless the no-image mode is on. */
public class WebDataHelper {
    public static void init(KWebView webView) {
        if (webView == null || webView.getWebView() == null) {
            return;
        }
        webView.getWebView().getSettings().setLoadsImagesAutomatically(!BrowserSettings.getInstance().isNoImageMode());
    }
}
