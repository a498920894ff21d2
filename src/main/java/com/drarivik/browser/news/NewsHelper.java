package com.drarivik.browser.news;

import com.drarivik.base.BaseManager;
import com.drarivik.browser.home.HomeDataUpdater;
import com.drarivik.browser.news.sdk.NewsScenarioManager;
import com.drarivik.browser.news.sdk.PreloadCache;

/** Prepares the news area's shared state once, before the first list is built. */
public class NewsHelper {
    private static boolean initialized;

    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            NewsManager.getInstance().setContext(BaseManager.getAppContext());
        }
    }

    /**
     * The news load BrowserActivity leaves until after resume: shared state, then a preload, but
     * none while a preload of 推荐 asked before (the start's) is still held for the list: its late
     * answer would reach the list as well, on top of the same rows.
     */
    public static void loadDelayed() {
        init();
        if (PreloadCache.getCache(NewsScenarioManager.getInstance().getScenario(0)) == null) {
            HomeDataUpdater.refreshNews();
        }
    }
}
