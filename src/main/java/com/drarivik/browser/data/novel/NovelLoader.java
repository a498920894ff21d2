/*
 * Reads the books on the user's bookshelf, newest first, from its SQLite table (book id, title,
 * author, time added). An empty shelf gives an empty list.
 */
package com.drarivik.browser.data.novel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarivik.browser.bookshelf.bean.Novel;

import java.util.ArrayList;
import java.util.List;

public class NovelLoader extends SQLiteOpenHelper {
    private static final String TABLE = "bookshelf";

    public NovelLoader(Context context) {
        // Database file "bookshelf.db" at schema version 1.
        super(context, "bookshelf.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // bookid is the primary key, so SQLite refuses a second row with the same id.
        db.execSQL("CREATE TABLE " + TABLE + " (bookid TEXT PRIMARY KEY, title TEXT, author TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Novel> loadNovels() {
        List<Novel> novels = new ArrayList<Novel>();
        // The projection order fixes the indices read below: 0 bookid, 1 title, 2 author, 3 time;
        // rows come newest time first.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"bookid", "title", "author", "time"},
                null, null, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                Novel novel = new Novel();
                novel.bookId = cursor.getString(0);
                novel.title = cursor.getString(1);
                novel.author = cursor.getString(2);
                novel.addTime = cursor.getLong(3);
                novels.add(novel);
            }
        } finally {
            // Closes the cursor and then the helper's database even when reading throws, so each
            // call opens the database afresh.
            cursor.close();
            close();
        }
        return novels;
    }
}
