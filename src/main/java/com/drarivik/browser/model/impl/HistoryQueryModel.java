package com.drarivik.browser.model.impl;

import android.content.Context;

import com.drarivik.base.BaseManager;
import com.drarivik.bookmarksync.db.BookmarkManager;

import java.util.Vector;

/** The address bar's lookups in history and bookmarks (also called HistoryQuery by its callers). */
public class HistoryQueryModel {

    /** type 3: the bookmarks; else the latest pages, those holding text when it is given. */
    public static Vector<HistoryEntry> queryByType(Context context, String text, int type) {
        if (type == 3) {
            return BookmarkManager.getInstance().getBookmarks();
        }
        return queryHistory(context, text, -1);
    }

    public static Vector<HistoryEntry> queryHistory(Context context, String text, int limit) {
        return text == null ? HistoryDao.queryHistory(context, limit, 0) : HistoryDao.search(context, text, limit);
    }

    public static Vector<HistoryEntry> queryMostVisited() {
        return HistoryDao.queryHistory(BaseManager.getAppContext(), 8, 2);
    }
}
