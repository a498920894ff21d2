/*
 * The news the user keeps as favourites, in a SQLite table keyed by the news id (title, content
 * type, display, source, url, time kept). getFavorites gives them back newest first as ONews
 * records, rebuilt through the record's own JSON reader.
 */
package com.drarivik.browser.news.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcm.onews.model.ONews;
import com.drarivik.base.BaseManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NewsFavoriteDBManager extends SQLiteOpenHelper {
    private static final String TABLE = "news_favorite";
    /**
     * getFavorites reads these columns in this order and uses the same names as the keys of the
     * JSON handed to ONews. time is left out here and used only for sorting.
     */
    private static final String[] COLUMNS = {"contentid", "title", "ctype", "display", "source", "url"};
    private static NewsFavoriteDBManager instance;

    private NewsFavoriteDBManager(Context context) {
        super(context, "news_favorite.db", null, 1);
    }

    /**
     * Built lazily on the application context so the helper is not tied to one screen.
     * synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized NewsFavoriteDBManager getInstance() {
        if (instance == null) {
            instance = new NewsFavoriteDBManager(BaseManager.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (contentid TEXT PRIMARY KEY, title TEXT, ctype TEXT,"
                + " display TEXT, source TEXT, url TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean addFavorite(ONews news) {
        ContentValues values = new ContentValues();
        values.put("contentid", news.getId());
        values.put("title", news.getTitle());
        values.put("ctype", news.getContentType());
        values.put("display", news.getDisplay());
        values.put("source", news.getSource());
        values.put("url", news.getUrl());
        values.put("time", System.currentTimeMillis());
        // replace inserts, or overwrites the row with the same contentid primary key. Adding an
        // already kept item therefore refreshes its time and moves it to the top of getFavorites.
        // A result of -1 means the write failed.
        return getWritableDatabase().replace(TABLE, null, values) != -1;
    }

    public synchronized boolean removeFavorite(ONews news) {
        // True only when a row was actually deleted, false for an id that was not kept.
        return getWritableDatabase().delete(TABLE, "contentid = ?", new String[] {news.getId()}) > 0;
    }

    public synchronized boolean isFavorite(String id) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"contentid"}, "contentid = ?",
                new String[] {id}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * All public methods lock this one instance, so a read never interleaves with a write from
     * another thread.
     */
    public synchronized List<ONews> getFavorites() {
        List<ONews> list = new ArrayList<ONews>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                JSONObject json = new JSONObject();
                for (int i = 0; i < COLUMNS.length; i++) {
                    json.put(COLUMNS[i], cursor.getString(i));
                }
                // cursor.getString gives null for a NULL column, and JSONObject.put with a null
                // value removes the key, so ONews().b sees that field as absent.
                list.add(new ONews().b(json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }
}
