/*
 * Keeps the home page's data fresh: refreshFeed reloads the quick-access grid's data, refreshNews
 * starts a fresh news preload. Both run only while the updater is started.
 */
package com.drarivik.browser.home;

import com.drarivik.browser.news.sdk.PreloadCache;
import com.drarivik.browser.plugin.card.grid.GridDataLoader;

public class HomeDataUpdater {
    private static HomeDataUpdater instance;
    private volatile boolean started;

    public static synchronized HomeDataUpdater getInstance() {
        if (instance == null) {
            instance = new HomeDataUpdater();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public static void refreshFeed() {
        if (getInstance().started) {
            GridDataLoader.getInstance().load();
        }
    }

    public static void refreshNews() {
        if (getInstance().started) {
            new PreloadCache(0).startPreload(8);
        }
    }
}
