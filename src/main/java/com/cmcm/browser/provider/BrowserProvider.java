/*
 * Content provider that exposes the setting and message tables of BrowserDatabaseHelper under one
 * authority. Each operation maps the URI through the shared UriMatcher to a table name and rejects
 * other URIs with IllegalArgumentException. It then runs the matching SQLiteDatabase call and
 * notifies observers of the URI, so registered ContentObservers and cursors can refresh.
 */
package com.cmcm.browser.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BrowserProvider extends ContentProvider {

	/**
	 * Matches only the exact paths setting (code 2) and message (code 3). Paths with an appended
	 * id, such as setting/5, give NO_MATCH and are rejected.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI("com.cmcm.assistant.browser.provider", "setting",
				2);
		uriMatcher.addURI("com.cmcm.assistant.browser.provider", "message",
				3);
	}

	/**
	 * Created in onCreate, but the database itself is only opened on the first getReadableDatabase
	 * or getWritableDatabase call.
	 */
	private SQLiteOpenHelper dbHelper = null;

	@Override
	public boolean onCreate() {
		dbHelper = new BrowserDatabaseHelper(getContext());
		return true;
	}

	@Nullable
	@Override
	public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
			@Nullable String selection, @Nullable String[] selectionArgs,
			@Nullable String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case 2:
			builder.setTables("setting");
			break;
		case 3:
			builder.setTables("message");
			break;
		default:
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}

		Cursor cursor = builder.query(dbHelper.getReadableDatabase(),
				projection, selection, selectionArgs, null, null, sortOrder);
		// Ties the cursor to the request URI, so a later notifyChange on that URI tells the
		// cursor's observers that its data changed.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Nullable
	@Override
	public String getType(@NonNull Uri uri) {
		// No MIME type is reported for either table.
		return null;
	}

	@Nullable
	@Override
	public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
		String table;
		switch (uriMatcher.match(uri)) {
		case 2:
			table = "setting";
			break;
		case 3:
			table = "message";
			break;
		default:
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}
		// Passing _id as the null-column hack lets an empty ContentValues still insert a row.
		// insert returns -1 on failure, which the next check turns into a SQLiteException.
		long rowId = dbHelper.getWritableDatabase().insert(table,
				BaseColumns._ID, values);
		if (rowId < 0) {
			throw new SQLiteException("Unable to insert " + values + " for: "
					+ uri);
		}
		Uri returnUri = ContentUris.withAppendedId(uri, rowId);
		getContext().getContentResolver().notifyChange(uri, null);
		return returnUri;
	}

	@Override
	public int delete(@NonNull Uri uri, @Nullable String selection,
			@Nullable String[] selectionArgs) {
		String table;
		switch (uriMatcher.match(uri)) {
		case 2:
			table = "setting";
			break;
		case 3:
			table = "message";
			break;
		default:
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}
		// A null selection deletes every row of the table, and notifyChange runs even when count
		// is 0.
		int count = dbHelper.getWritableDatabase().delete(table, selection,
				selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(@NonNull Uri uri, @Nullable ContentValues values,
			@Nullable String selection, @Nullable String[] selectionArgs) {
		String table;
		switch (uriMatcher.match(uri)) {
		case 2:
			table = "setting";
			break;
		case 3:
			table = "message";
			break;
		default:
			throw new IllegalArgumentException("Unknown uri: " + uri);
		}
		int count = dbHelper.getWritableDatabase().update(table, values,
				selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
