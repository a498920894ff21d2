package com.drarivik.browser.news;

import com.drarivik.base.BaseManager;
import com.drarivik.browser.home.HomeDataUpdater;

/** Prepares the news area's shared state once, before the first list is built. */
public class NewsHelper {
    private static boolean initialized;

    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            NewsManager.getInstance().setContext(BaseManager.getAppContext());
        }
    }

    /** The news load BrowserActivity leaves until after resume: shared state, then a preload. */
    public static void loadDelayed() {
        init();
        HomeDataUpdater.refreshNews();
    }
}
