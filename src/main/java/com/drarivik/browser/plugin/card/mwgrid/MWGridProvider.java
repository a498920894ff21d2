package com.drarivik.browser.plugin.card.mwgrid;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drarivik.base.utils.Logger;

/**
 * 网格数据的Provider
 */

public class MWGridProvider extends ContentProvider{
    private static final UriMatcher uriMatcher;

    private static MWGridDbHelper dbHelper;

    private static final int TABLE_NAME_BLUE_MW = 1;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Matches only the exact path blue_mw_table. A path with a row id appended does not match
        // and is treated as unknown.
        uriMatcher.addURI(MWGridProvider.class.getName(), MWGridDbHelper.TABLE_NAME_BLUE_MW, TABLE_NAME_BLUE_MW);
    }

    @Override
    public boolean onCreate() {
        // The framework calls onCreate on the main thread before any other method of the provider,
        // so dbHelper is set before the first query or write.
        dbHelper = new MWGridDbHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String tableName = "";
        switch (uriMatcher.match(uri)) {
            case TABLE_NAME_BLUE_MW:
                tableName = dbHelper.TABLE_NAME_BLUE_MW;
                break;

            default:
                Logger.debug("MWGridProvider", "no match uri");
                break;
        }

        // An unmatched URI leaves tableName empty, so no query runs and null is returned.
        // Exceptions from opening or querying are printed and also result in null.
        if (!TextUtils.isEmpty(tableName)) {
            try {
                queryBuilder.setTables(tableName);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                // Lets observers of this cursor be told when insert, delete or update call
                // notifyChange on the same URI.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        Uri res = null;
        String tableName = null;

        switch (uriMatcher.match(uri)) {
            case TABLE_NAME_BLUE_MW:
                tableName = dbHelper.TABLE_NAME_BLUE_MW;
                break;

            default:
                Logger.debug("MWGridProvider", "no match uri");
                break;
        }

        if (tableName != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The "_id" nullColumnHack lets an empty ContentValues still insert a row.
            // SQLiteDatabase.insert returns -1 on failure, in which case res stays null and nobody
            // is notified. On success the new id is appended, e.g. …/blue_mw_table/5.
            long rowId = db.insert(tableName, "_id", contentValues);
            if (rowId >= 0) {
                res = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }

        return res;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int res = 0;
        String tableName = null;

        switch (uriMatcher.match(uri)) {
            case TABLE_NAME_BLUE_MW:
                tableName = dbHelper.TABLE_NAME_BLUE_MW;
                break;

            default:
                Logger.debug("MWGridProvider", "no match uri");
                break;
        }

        if (tableName != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            res = db.delete(tableName, selection, selectionArgs);
            // Observers are notified even when no row matched the selection.
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return res;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        int res = 0;
        String tableName = null;

        switch (uriMatcher.match(uri)) {
            case TABLE_NAME_BLUE_MW:
                tableName = dbHelper.TABLE_NAME_BLUE_MW;
                break;

            default:
                Logger.debug("MWGridProvider", "no match uri");
                break;
        }

        if (tableName != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            res = db.update(tableName, contentValues, selection, selectionArgs);
            // As with delete, observers are notified whatever the affected row count is.
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return res;
    }
}
