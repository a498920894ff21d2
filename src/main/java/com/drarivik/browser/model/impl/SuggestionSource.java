package com.drarivik.browser.model.impl;

import android.content.Context;

import java.util.Vector;

/** Local suggestions for the address bar: the visited addresses that hold the typed text. */
public class SuggestionSource {
    private static final int LIMIT = 5;

    public static Vector<String> queryUrls(Context context, String text) {
        Vector<String> urls = new Vector<String>();
        if (text == null || text.trim().length() == 0) {
            return urls;
        }
        for (HistoryEntry entry : HistoryDao.search(context, text.trim(), LIMIT)) {
            if (!urls.contains(entry.getUrl())) {
                urls.add(entry.getUrl());
            }
        }
        return urls;
    }
}
