/*
 * Lazily builds one shared SQLiteOpenHelper for "browser_webview.db" at schema version 1 and hands
 * it out; SQLite creates the bookmarks and history tables the first time the file is opened.
 */
package com.drarivik.browser.android.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The browser's own database of bookmarks and visited pages. */
public class BrowserWebViewProvider {
    private static SQLiteOpenHelper helper;

    /**
     * Synchronized, so two threads calling at once still share one helper, and the application
     * context keeps it from holding on to an Activity.
     */
    public static synchronized SQLiteOpenHelper getDatabaseHelper(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "browser_webview.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                            + " url TEXT NOT NULL, created INTEGER, favicon BLOB)");
                    // Unlike bookmarks, history's url is UNIQUE, so a second insert of the same
                    // address fails instead of adding a row.
                    db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                            + " url TEXT NOT NULL UNIQUE, date INTEGER, visits INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }
}
