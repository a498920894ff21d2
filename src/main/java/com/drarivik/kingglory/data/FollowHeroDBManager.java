/*
 * The heroes the user follows, kept in a SQLite table (id, icon, name, time followed).
 * queryHeroes answers on the executor's thread, newest first.
 */
package com.drarivik.kingglory.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarivik.base.BaseManager;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.kingglory.hero.model.HeroEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One process-wide helper over follow_heroes.db. Every table access goes through a synchronized
 * method, so reads and writes from the executor and the UI thread run one at a time.
 */
public class FollowHeroDBManager extends SQLiteOpenHelper {
    private static final String TABLE = "follow_heroes";
    /**
     * Created lazily by getInstance with the application context, not an activity's.
     */
    private static FollowHeroDBManager instance;

    public interface OnQueryResponse<T> {
        void onResult(T data);
    }

    private FollowHeroDBManager(Context context) {
        // Version 1: onCreate builds the table the first time the database is opened.
        super(context, "follow_heroes.db", null, 1);
    }

    public static synchronized FollowHeroDBManager getInstance() {
        if (instance == null) {
            instance = new FollowHeroDBManager(BaseManager.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (heroid TEXT PRIMARY KEY, icon TEXT, name TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void queryHeroes(final OnQueryResponse<List<HeroEntity>> response) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                response.onResult(getHeroes());
            }
        });
    }

    public synchronized List<HeroEntity> getHeroes() {
        List<HeroEntity> heroes = new ArrayList<HeroEntity>();
        // Only id, icon and name are read, in that column order, which the getString indexes 0 to
        // 2 below rely on. The time column is used only for ordering.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"heroid", "icon", "name"},
                null, null, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                HeroEntity hero = new HeroEntity();
                hero.setHeroId(cursor.getString(0));
                hero.setIcon(cursor.getString(1));
                hero.setName(cursor.getString(2));
                // Every row in the table is a followed hero, so the flag is set rather than read.
                hero.setFollowed(true);
                heroes.add(hero);
            }
        } finally {
            // The finally block closes the cursor even when a setter throws.
            cursor.close();
        }
        return heroes;
    }

    public synchronized boolean isFollowed(String heroId) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"heroid"}, "heroid = ?",
                new String[] {heroId}, null, null, null);
        try {
            // heroid is the primary key, so at most one row matches, and moveToFirst is true
            // exactly when the hero is followed.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public synchronized boolean saveHeroes(List<HeroEntity> heroes) {
        SQLiteDatabase db = getWritableDatabase();
        boolean saved = true;
        for (HeroEntity hero : heroes) {
            ContentValues values = new ContentValues();
            values.put("heroid", hero.getHeroId());
            values.put("icon", hero.getIcon());
            values.put("name", hero.getName());
            // Each hero gets the time of its own insert. Saving a followed hero again replaces its
            // row through CONFLICT_REPLACE on heroid, which moves it to the front of getHeroes.
            values.put("time", System.currentTimeMillis());
            // Every insert is tried even after one fails, and the result is true only if none
            // returned -1. For example, three heroes with one failed insert give false with the
            // other two saved; an empty list gives true.
            saved &= db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        }
        return saved;
    }

    public synchronized boolean removeFollowed(String heroId) {
        // True only when a row was deleted; an id that was not followed gives false.
        return getWritableDatabase().delete(TABLE, "heroid = ?", new String[] {heroId}) > 0;
    }
}
