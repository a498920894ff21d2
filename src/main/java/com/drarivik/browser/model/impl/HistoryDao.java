/*
 * Stores one history row per URL in the app's browser database, reached through
 * BrowserWebViewProvider's database helper. save either bumps an existing row or inserts a new
 * one. queryHistory and search both build on query, which can filter by text, sort by recency or
 * by visit count, and cap the number of rows. delete removes a single URL and clear empties the
 * whole table.
 */
package com.drarivik.browser.model.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.drarivik.browser.android.provider.BrowserWebViewProvider;

import java.util.Vector;

/** Visited pages in the browser database: one row a URL with its last visit and visit count. */
public class HistoryDao {

    /**
     * Tries an UPDATE first and inserts only when no row matched. For example, the first visit to
     * a URL updates 0 rows, so a row with visits 1 is inserted; a second visit updates that row to
     * visits 2 and moves its date to now.
     */
    public static void save(Context context, String title, String url) {
        SQLiteDatabase db = BrowserWebViewProvider.getDatabaseHelper(context).getWritableDatabase();
        long now = System.currentTimeMillis();
        SQLiteStatement update = db.compileStatement(
                "UPDATE history SET date = ?, visits = visits + 1, title = coalesce(?, title) WHERE url = ?");
        update.bindLong(1, now);
        if (title == null) {
            update.bindNull(2);
        } else {
            update.bindString(2, title);
        }
        update.bindString(3, url);
        boolean updated;
        try {
            // executeUpdateDelete returns the number of rows changed; the finally block closes the
            // statement even if the update throws.
            updated = update.executeUpdateDelete() > 0;
        } finally {
            update.close();
        }
        if (!updated) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("url", url);
            values.put("date", now);
            values.put("visits", 1);
            db.insert("history", null, values);
        }
    }

    /** Up to limit pages (all when limit < 0); order 2 puts the most visited first, else the latest. */
    public static Vector<HistoryEntry> queryHistory(Context context, int limit, int order) {
        return query(context, null, limit, order);
    }

    /** Pages whose URL or title holds text, latest first. */
    public static Vector<HistoryEntry> search(Context context, String text, int limit) {
        return query(context, text, limit, 0);
    }

    private static Vector<HistoryEntry> query(Context context, String text, int limit, int order) {
        // With no text there is no WHERE clause, so every row is a candidate; otherwise the text
        // is matched anywhere inside the URL or the title.
        String where = text == null ? null : "url LIKE ? OR title LIKE ?";
        String[] args = text == null ? null : new String[] {"%" + text + "%", "%" + text + "%"};
        Cursor c = BrowserWebViewProvider.getDatabaseHelper(context).getReadableDatabase().query("history",
                new String[] {"title", "url", "visits", "date"}, where, args, null, null,
                order == 2 ? "visits DESC, date DESC" : "date DESC", limit < 0 ? null : String.valueOf(limit));
        Vector<HistoryEntry> entries = new Vector<>();
        while (c.moveToNext()) {
            // Columns are read by their position in the projection above: title, url, visits,
            // date. The icon is null and the remaining fields are zero.
            entries.add(new HistoryEntry(c.getString(0), c.getString(1), null, 0, c.getInt(2), c.getLong(3), 0L, 0, null, 0));
        }
        c.close();
        return entries;
    }

    public static void delete(Context context, String url) {
        // Matches the URL exactly, so only that one row goes.
        BrowserWebViewProvider.getDatabaseHelper(context).getWritableDatabase()
                .delete("history", "url = ?", new String[] {url});
    }

    /**
     * A null where clause deletes every row in the table.
     */
    public static void clear(Context context) {
        BrowserWebViewProvider.getDatabaseHelper(context).getWritableDatabase().delete("history", null, null);
    }
}
