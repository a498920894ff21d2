/*
 * A singleton SQLiteOpenHelper holding one table keyed by tsid; SubscribeManager writes it through
 * add and delete and reads it through query. The updated column is stored as 0 or 1.
 */
package com.drarivik.media.subscribe.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarivik.base.BaseManager;
import com.drarivik.media.subscribe.SubscribeItem;

import java.util.ArrayList;
import java.util.List;

/** The subscribed series, kept in the app's database subscribe.db. */
public class SubscribeDatabase extends SQLiteOpenHelper {
    private static SubscribeDatabase instance;

    private SubscribeDatabase(Context context) {
        super(context, "subscribe.db", null, 1);
    }

    public static synchronized SubscribeDatabase getInstance() {
        if (instance == null) {
            // Created lazily, once, under the class lock.
            instance = new SubscribeDatabase(BaseManager.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE subscribe (tsid INTEGER PRIMARY KEY, title TEXT, updated INTEGER NOT NULL DEFAULT 0)");
    }

    /**
     * The helper is opened at version 1, so this is not called while that number stays.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(SubscribeItem item) {
        ContentValues values = new ContentValues();
        values.put("tsid", item.tsid);
        values.put("title", item.title);
        values.put("updated", item.updated ? 1 : 0);
        // CONFLICT_REPLACE makes adding an existing tsid replace its whole row, so title and
        // updated take the new item's values; a subscribe from SubscribeManager thus resets
        // updated to 0.
        getWritableDatabase().insertWithOnConflict("subscribe", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(long tsid) {
        // Deleting a tsid that has no row changes nothing.
        getWritableDatabase().delete("subscribe", "tsid = ?", new String[] {String.valueOf(tsid)});
    }

    /** The subscribed series, or only the ones with new chapters. */
    public List<SubscribeItem> query(boolean updatedOnly) {
        List<SubscribeItem> items = new ArrayList<SubscribeItem>();
        Cursor cursor = getReadableDatabase().query("subscribe", new String[] {"tsid", "title", "updated"},
                updatedOnly ? "updated = ?" : null, updatedOnly ? new String[] {"1"} : null, null, null, "tsid");
        try {
            while (cursor.moveToNext()) {
                SubscribeItem item = new SubscribeItem();
                item.tsid = cursor.getLong(0);
                item.title = cursor.getString(1);
                item.updated = cursor.getInt(2) != 0;
                items.add(item);
            }
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            cursor.close();
        }
        return items;
    }

    /**
     * Reads the whole table just to collect the ids, in tsid order.
     */
    public static List<Long> getSeriesIds() {
        List<Long> ids = new ArrayList<Long>();
        for (SubscribeItem item : getInstance().query(false)) {
            ids.add(item.tsid);
        }
        return ids;
    }
}
