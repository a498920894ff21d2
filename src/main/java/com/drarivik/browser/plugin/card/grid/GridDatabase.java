/*
 * The quick-access grid's SQLite store: one row a cell, in view_position order. saveItems writes a
 * whole grid (each item at its index, rows past the last position dropped); the other writes
 * change one row by its id, or the icons of the rows with a given grid id or icon URL.
 */
package com.drarivik.browser.plugin.card.grid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class GridDatabase extends SQLiteOpenHelper {
    static final String TABLE = "grid";
    /** Set when a grid update from the server is stored; GridManager then merges the assets in. */
    public static boolean updateDone = false;
    /** Set with updateDone when the update also resets the click counts. */
    public static boolean resetDone = false;

    private int lastPosition = -1;

    public GridDatabase(Context context) {
        super(context, "home_grid.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE grid (_id INTEGER PRIMARY KEY AUTOINCREMENT, view_position INTEGER,"
                + " url TEXT, title TEXT, type INTEGER, icon_url TEXT, grid_id TEXT, icon BLOB,"
                + " big_icon BLOB, fgcolor INTEGER, bgcolor INTEGER, title_color INTEGER,"
                + " allow_delete INTEGER, force_add INTEGER, click_count INTEGER, icon_path TEXT,"
                + " showtip INTEGER, tiptype INTEGER, content TEXT, starttime TEXT, endtime TEXT,"
                + " tip_order INTEGER, show_after_click INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues valuesOf(GridItem item) {
        ContentValues values = new ContentValues();
        values.put("view_position", item.getPosition());
        values.put("url", item.getUrl());
        values.put("title", item.getTitle());
        values.put("type", item.getType().value);
        values.put("icon_url", item.getIconUrl());
        values.put("grid_id", item.getGridId());
        values.put("icon", item.getIconData());
        values.put("fgcolor", item.getFgColor());
        values.put("bgcolor", item.getBgColor());
        values.put("title_color", item.getTitleColor());
        values.put("allow_delete", item.isAllowDelete());
        values.put("force_add", item.isForceAdd());
        values.put("click_count", item.getClickCount());
        values.put("icon_path", item.getIconPath());
        GridTip tip = item.getTip();
        values.put("showtip", tip != null);
        if (tip != null) {
            values.put("tiptype", tip.getType());
            values.put("content", tip.getContent());
            values.put("starttime", tip.getStartTime());
            values.put("endtime", tip.getEndTime());
            values.put("tip_order", tip.getOrder());
        }
        values.put("show_after_click", item.isShowAfterClick());
        return values;
    }

    /** Inserts the item as a new row; returns its id (-1 on failure). */
    public synchronized long insertItem(GridItem item) {
        return getWritableDatabase().insert(TABLE, null, valuesOf(item));
    }

    public synchronized boolean deleteById(long id) {
        return getWritableDatabase().delete(TABLE, "_id = ?", new String[] {String.valueOf(id)}) > 0;
    }

    public synchronized void setLastPosition(int position) {
        lastPosition = position;
    }

    /**
     * Writes each item at its index: an item with a row id updates that row, one without is
     * inserted (and takes the new id) unless ignoreInsert. Rows past the last position go.
     */
    public synchronized void saveItems(List<GridItem> items, boolean ignoreInsert) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < items.size(); i++) {
                GridItem item = items.get(i);
                item.setPosition(i);
                if (item.getRowId() > 0) {
                    db.update(TABLE, valuesOf(item), "_id = ?", new String[] {String.valueOf(item.getRowId())});
                } else if (!ignoreInsert) {
                    item.setId(db.insert(TABLE, null, valuesOf(item)));
                }
            }
            if (lastPosition >= 0) {
                db.delete(TABLE, "view_position > ?", new String[] {String.valueOf(lastPosition)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored cells in view order, with their icon data when withIcons; null when there are none. */
    public synchronized List<GridItem> queryItems(boolean withIcons) {
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "view_position, _id");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            List<GridItem> items = new ArrayList<GridItem>();
            GridType[] types = GridType.values();
            do {
                GridItem item = new GridItem();
                item.setId(c.getLong(c.getColumnIndex("_id")));
                item.setPosition(c.getInt(c.getColumnIndex("view_position")));
                item.setUrl(c.getString(c.getColumnIndex("url")));
                item.setTitle(c.getString(c.getColumnIndex("title")));
                int type = c.getInt(c.getColumnIndex("type"));
                item.setType(type >= 0 && type < types.length ? types[type] : GridType.normal);
                item.setIconUrl(c.getString(c.getColumnIndex("icon_url")));
                item.setGridId(c.getString(c.getColumnIndex("grid_id")));
                if (withIcons) {
                    item.setIconData(c.getBlob(c.getColumnIndex("icon")));
                }
                item.setFgColor(c.getInt(c.getColumnIndex("fgcolor")));
                item.setBgColor(c.getInt(c.getColumnIndex("bgcolor")));
                item.setTitleColor(c.getInt(c.getColumnIndex("title_color")));
                item.setAllowDelete(c.getInt(c.getColumnIndex("allow_delete")) != 0);
                item.setForceAdd(c.getInt(c.getColumnIndex("force_add")) != 0);
                item.setClickCount(c.getInt(c.getColumnIndex("click_count")));
                item.setIconPath(c.getString(c.getColumnIndex("icon_path")));
                boolean showTip = c.getInt(c.getColumnIndex("showtip")) != 0;
                item.setShowTip(showTip);
                if (showTip) {
                    item.setTip(new GridTip(c.getInt(c.getColumnIndex("tiptype")),
                            c.getString(c.getColumnIndex("content")), c.getString(c.getColumnIndex("starttime")),
                            c.getString(c.getColumnIndex("endtime")), c.getInt(c.getColumnIndex("tip_order"))));
                }
                items.add(item);
            } while (c.moveToNext());
            return items;
        } finally {
            c.close();
        }
    }

    public synchronized void updateItem(long id, ContentValues values) {
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[] {String.valueOf(id)});
    }

    /** Stores the large icon of the rows showing the given icon URL. */
    public synchronized void updateBigIcon(String iconUrl, byte[] value) {
        ContentValues values = new ContentValues();
        values.put("big_icon", value);
        getWritableDatabase().update(TABLE, values, "icon_url = ?", new String[] {iconUrl});
    }

    /** Stores the icon of the rows with the given grid id. */
    public synchronized void updateGridIcon(String gridId, byte[] value) {
        ContentValues values = new ContentValues();
        values.put("icon", value);
        getWritableDatabase().update(TABLE, values, "grid_id = ?", new String[] {gridId});
    }
}
