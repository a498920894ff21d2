package com.drarivik.browser.core.kandroidwebview;

import android.webkit.CookieManager;
import android.webkit.WebIconDatabase;

import com.drarivik.browser.core.apis.ICoreEnv;
import com.drarivik.browser.core.apis.IKCookieManager;
import com.drarivik.browser.core.apis.IKWebIconDatabase;

/**
 * The system web view core: its cookie manager and icon database (none where the host has none).
 * BrowserEngine loads this class by name.
 */
public class KAndroidWebViewCoreEnv implements ICoreEnv {

    private final IKCookieManager cookieManager = new IKCookieManager() {
        @Override
        public void sync() {
            CookieManager.getInstance().flush();
        }

        @Override
        public String getCookie(String url) {
            return CookieManager.getInstance().getCookie(url);
        }
    };

    private final IKWebIconDatabase iconDatabase = new IKWebIconDatabase() {
        @Override
        public void open(String path) {
            WebIconDatabase database = hostIconDatabase();
            if (database != null) {
                database.open(path);
            }
        }

        @Override
        public void retainIconForPageUrl(String url) {
            WebIconDatabase database = hostIconDatabase();
            if (database != null) {
                database.retainIconForPageUrl(url);
            }
        }
    };

    /** The host's icon database, or null ("not there") where the host has none, as in Robolectric. */
    private static WebIconDatabase hostIconDatabase() {
        try {
            return WebIconDatabase.getInstance();
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    @Override
    public IKCookieManager getCookieManager() {
        return cookieManager;
    }

    @Override
    public IKWebIconDatabase getWebIconDatabase() {
        return iconDatabase;
    }
}
