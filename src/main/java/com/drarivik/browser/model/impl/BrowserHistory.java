/*
 * The history's most visited pages.
 */
package com.drarivik.browser.model.impl;

import android.content.Context;

import java.util.Vector;

public class BrowserHistory {

    /** Up to limit pages, most visited first (HistoryDao's order 2, as the home page's history cards). */
    public static Vector<HistoryEntry> getMostVisitedUrlAndFromLimit(Context context, long limit) {
        return HistoryDao.queryHistory(context, (int) limit, 2);
    }
}
