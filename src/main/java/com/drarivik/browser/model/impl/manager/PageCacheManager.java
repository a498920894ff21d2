package com.drarivik.browser.model.impl.manager;

import com.drarivik.browser.core.glue.KWebView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pages kept for going back without a reload: the last finished pages, at most cacheSize of
 * them (the turbo limit lowers it on mobile data). The home page is never kept.
 */
public class PageCacheManager {
    private static final PageCacheManager INSTANCE = new PageCacheManager();
    private int cacheSize = 20;
    private final LinkedHashMap<String, KWebView> pages = new LinkedHashMap<String, KWebView>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, KWebView> eldest) {
            return size() > cacheSize;
        }
    };

    public static PageCacheManager getInstance() {
        return INSTANCE;
    }

    /** A page that starts in the web view replaces what it showed. */
    public synchronized void onPageLoaded(KWebView webView) {
        pages.values().remove(webView);
    }

    public synchronized void setCacheSize(int size) {
        cacheSize = Math.max(1, size);
    }

    public synchronized void recordPage(KWebView webView, String url, boolean isHome) {
        if (!isHome && url != null) {
            pages.put(url, webView);
        }
    }
}
