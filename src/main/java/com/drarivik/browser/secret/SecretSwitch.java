package com.drarivik.browser.secret;

import android.content.Context;

import com.drarivik.browser.core.glue.KWebView;

import java.util.Map;
import java.util.WeakHashMap;

/** Keeps the page each web view last started, so the secret (private) switch knows what it hides. */
public class SecretSwitch {
    private static final SecretSwitch INSTANCE = new SecretSwitch();
    private boolean opened;
    private final Map<KWebView, String> pages = new WeakHashMap<KWebView, String>();

    public static SecretSwitch getInstance() {
        return INSTANCE;
    }

    /** Turns secret (private) browsing on. */
    public synchronized void open(Context context) {
        opened = true;
    }

    public synchronized boolean isOpen() {
        return opened;
    }

    public synchronized void recordPage(KWebView webView, String url) {
        if (webView != null) {
            pages.put(webView, url);
        }
    }
}
