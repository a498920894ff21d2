package com.drarivik.browser.secret;

import android.content.Context;
import android.widget.Toast;

import com.cmcm.assistant.R;
import com.drarivik.browser.core.glue.KWebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The secret (private) browsing switch: while it is open, visited pages stay out of the history.
 * Keeps the page each web view last started.
 */
public class SecretSwitch {
    private static final SecretSwitch INSTANCE = new SecretSwitch();
    private boolean opened;
    private final Map<KWebView, String> pages = new WeakHashMap<KWebView, String>();

    public static SecretSwitch getInstance() {
        return INSTANCE;
    }

    /** The main menu's switch: turns secret (private) browsing on, or off again, and says which. */
    public synchronized void open(Context context) {
        opened = !opened;
        Toast.makeText(context, opened ? R.string.menu_private_on : R.string.menu_private_off, Toast.LENGTH_SHORT).show();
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
