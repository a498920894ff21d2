/*
 * The sites' desktop icons, one per host, in a SQLite table (host, PNG, name, background).
 */
package com.drarivik.browser.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarivik.base.BaseManager;
import com.drarivik.browser.model.impl.WebAppIcon;

import java.io.ByteArrayOutputStream;

public class WebAppIconStore extends SQLiteOpenHelper {
    /**
     * Built on the application context, so the helper is not tied to any one screen.
     */
    private static WebAppIconStore instance;

    private WebAppIconStore(Context context) {
        // The database file is opened at schema version 1.
        super(context, "webapp_icons.db", null, 1);
    }

    public static synchronized WebAppIconStore getInstance() {
        if (instance == null) {
            instance = new WebAppIconStore(BaseManager.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // host is the primary key, so there is at most one row per host. insertIcon relies on this
        // to replace a host's icon.
        db.execSQL("CREATE TABLE icons (host TEXT PRIMARY KEY, icon BLOB, name TEXT, bg TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * These methods lock the shared instance, so an insert and a query never run at the same time.
     * icon must not be null.
     */
    public synchronized boolean insertIcon(String host, Bitmap icon, String name, String background) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the stored bytes.
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("host", host);
        values.put("icon", out.toByteArray());
        values.put("name", name);
        values.put("bg", background);
        // On a duplicate host the old row is deleted and the new one inserted. The result is -1
        // only on error, so true means the row was written.
        return getWritableDatabase().insertWithOnConflict("icons", null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public synchronized WebAppIcon queryIcon(String host) {
        // The column order gives the indices 0, 1 and 2 read below.
        Cursor cursor = getReadableDatabase().query("icons", new String[] {"icon", "name", "bg"},
                "host = ?", new String[] {host}, null, null, null);
        try {
            // A host with no row gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            byte[] data = cursor.getBlob(0);
            // decodeByteArray returns null for bytes that are not an image. The WebAppIcon then
            // holds a null bitmap.
            return new WebAppIcon(host, BitmapFactory.decodeByteArray(data, 0, data.length),
                    cursor.getString(1), cursor.getString(2));
        } finally {
            // Runs on both paths, including the early null return.
            cursor.close();
        }
    }
}
