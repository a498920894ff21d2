package com.drarivik.browser.view.controller;

import java.util.LinkedHashMap;
import java.util.Map;

/** The titles of the pages visited in tabs, by URL (latest 100), for the tab history. */
public class TabHistoryRecorder {
    private static final int MAX = 100;
    private static final TabHistoryRecorder INSTANCE = new TabHistoryRecorder();
    private final Map<String, String> titles = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX;
        }
    };

    public static TabHistoryRecorder getInstance() {
        return INSTANCE;
    }

    /** tag is the web view's pending tag: a page without a URL is kept under it. */
    public synchronized void recordTitle(String title, String url, String tag) {
        String key = url != null ? url : tag;
        if (key != null && title != null) {
            titles.put(key, title);
        }
    }
}
