/*
 * Keeps bookmarks in the "bookmarks" table of the database reached through
 * BrowserWebViewProvider's helper, fetching the writable database from the helper on each call
 * rather than holding it. Rows are added, edited and deleted by _id, and favicons are stored as
 * PNG blobs matched by url. getAll reads the rows into Bookmark objects, newest first.
 * getBookmarks, query and queryBookmark reshape those reads for suggestion lists and the IBookmark
 * callbacks, and all of this work runs synchronously on the calling thread.
 */
package com.drarivik.bookmarksync.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarivik.base.BaseManager;
import com.drarivik.browser.android.provider.BrowserWebViewProvider;
import com.drarivik.browser.model.Bookmark;
import com.drarivik.browser.model.BookmarkQueryResult;
import com.drarivik.browser.model.IBookmark;
import com.drarivik.browser.model.impl.BookmarkQueryCallback;
import com.drarivik.browser.model.impl.HistoryEntry;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** The bookmark store: the bookmarks table of the browser database, newest first. */
public class BookmarkManager implements IBookmark {
    private static final BookmarkManager instance = new BookmarkManager();

    public static BookmarkManager getInstance() {
        return instance;
    }

    private SQLiteDatabase db() {
        return BrowserWebViewProvider.getDatabaseHelper(BaseManager.getAppContext()).getWritableDatabase();
    }

    /**
     * Returns the new row's id, or -1 when SQLite's insert fails; created stamps the current time
     * so getAll can sort by it.
     */
    public long add(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("created", System.currentTimeMillis());
        return db().insert("bookmarks", null, values);
    }

    /**
     * Both title and url are overwritten; an id that matches no row changes nothing.
     */
    public void update(long id, String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        db().update("bookmarks", values, "_id = ?", new String[] {String.valueOf(id)});
    }

    public void delete(long id) {
        db().delete("bookmarks", "_id = ?", new String[] {String.valueOf(id)});
    }

    public void updateFavicon(String url, Bitmap icon) {
        if (url == null || icon == null) {
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Quality 100 has no effect for lossless PNG; each bookmark row with exactly this url gets
        // the same icon.
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues values = new ContentValues();
        values.put("favicon", png.toByteArray());
        db().update("bookmarks", values, "url = ?", new String[] {url});
    }

    public List<Bookmark> getAll() {
        Cursor c = db().query("bookmarks", new String[] {"_id", "title", "url", "favicon"}, null, null,
                null, null, "created DESC, _id DESC");
        List<Bookmark> items = new ArrayList<>();
        while (c.moveToNext()) {
            // Column 3 is favicon, which stays null for bookmarks that never got an icon, so no
            // decode is attempted.
            byte[] icon = c.getBlob(3);
            items.add(new Bookmark(c.getLong(0), c.getString(1), c.getString(2),
                    icon == null ? null : BitmapFactory.decodeByteArray(icon, 0, icon.length)));
        }
        c.close();
        return items;
    }

    /** The bookmarks as suggestion rows. */
    public Vector<HistoryEntry> getBookmarks() {
        Vector<HistoryEntry> entries = new Vector<>();
        for (Bookmark b : getAll()) {
            // The long row id is cast to int for the entry.
            entries.add(new HistoryEntry(b.title, b.url, b.icon, 3, 0, 0L, 0L, (int) b.id, null, 0));
        }
        return entries;
    }

    @Override
    public void query(Object param, BookmarkQueryCallback callback, Object extra) {
        BookmarkQueryResult result = new BookmarkQueryResult();
        // The result always carries the full list from getAll whatever param holds; param is only
        // handed back to the callback.
        result.data.items = getAll();
        callback.onResult(param, result);
    }

    @Override
    public void queryBookmark(String title, String url, BookmarkQueryCallback callback, Object param) {
        // The callback runs on the calling thread before this method returns.
        callback.onQueryResult(param, isBookmarked(title, url));
    }

    @Override
    public boolean isBookmarked(String title, String url) {
        if (url == null) {
            return false;
        }
        // Only url is matched, so the same address saved under another title still counts as
        // bookmarked.
        Cursor c = db().query("bookmarks", new String[] {"_id"}, "url = ?", new String[] {url}, null, null, null);
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }
}
