package com.drarivik.browser.news;

import com.drarivik.base.BaseManager;

/** Prepares the news area's shared state once, before the first list is built. */
public class NewsHelper {
    private static boolean initialized;

    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            NewsManager.getInstance().setContext(BaseManager.getAppContext());
        }
    }
}
