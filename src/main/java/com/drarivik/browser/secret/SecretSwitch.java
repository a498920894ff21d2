package com.drarivik.browser.secret;

import com.drarivik.browser.core.glue.KWebView;

import java.util.Map;
import java.util.WeakHashMap;

/** Keeps the page each web view last started, so the secret (private) switch knows what it hides. */
public class SecretSwitch {
    private static final SecretSwitch INSTANCE = new SecretSwitch();
    private final Map<KWebView, String> pages = new WeakHashMap<KWebView, String>();

    public static SecretSwitch getInstance() {
        return INSTANCE;
    }

    public synchronized void recordPage(KWebView webView, String url) {
        if (webView != null) {
            pages.put(webView, url);
        }
    }
}
