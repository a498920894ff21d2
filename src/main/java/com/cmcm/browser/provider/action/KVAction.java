/*
 * Key-value settings store kept in the setting table and reached through the ContentResolver
 * rather than the database directly. Writes go from putValue to insertOrUpdate, which checks
 * hasKey first and then either updates the row with that name or inserts a new one.
 * BrowserDatabaseHelper also uses the create and drop SQL strings here.
 */
package com.cmcm.browser.provider.action;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.drarivik.base.utils.Logger;

public class KVAction extends ProviderAction implements BaseColumns {

	public String getCreateTableSql() {
		return "CREATE TABLE setting (_id INTEGER PRIMARY KEY,name TEXT,value TEXT);";
	}

	public String getDropTableSql() {
		return "DROP TABLE IF EXISTS setting";
	}

	@Override
	public Uri getContentUri() {
		return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
				.authority("com.cmcm.assistant.browser.provider")
				.path("setting").build();
	}

	/**
	 * The key is converted with String.valueOf, so a null key is looked up as the text null. Any
	 * query failure is logged and reported as absent.
	 */
	public boolean hasKey(Context context, Object key) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					getContentUri(),
					new String[] { "name",
							"value" },
					"name =? ", new String[] { String.valueOf(key)}, null);
			boolean returnValue = false;
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				returnValue = true;
			}
			return returnValue;
		} catch (Exception e) {
			Logger.error("KVAction", "queryByKey", e);
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public String queryValue(Context context, String key) {
		Cursor cursor = null;
		String returnValue = null;
		try {
			cursor = context.getContentResolver().query(
					getContentUri(),
					new String[] { "name",
							"value" },
					"name =? ", new String[] { key},
					null);
			// If several rows share the name, the loop keeps overwriting, so the value from the
			// last row in cursor order wins. The result is null when no row matches or the query
			// fails.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					returnValue = cursor
							.getString(cursor
									.getColumnIndex("value"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.error("KVAction", "queryValue", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return returnValue;
	}

	/**
	 * Returns the number of updated rows for an existing key, or the new row id parsed from the
	 * inserted URI. It stays -1 if the insert gives no URI or a RuntimeException is caught.
	 */
	public int insertOrUpdate(Context context, ContentValues values) {
		int count = -1;
		try {
			Object key = values
					.get("name");
			if (hasKey(context, key)) {
				count = context.getContentResolver().update(
						getContentUri(), values,
						"name =? ",
						new String[] { String.valueOf(key)});
			} else {
				Uri uri = context.getContentResolver().insert(getContentUri(),
						values);
				if (uri != null) {
					// For setting/7 the path segments are [setting, 7], so index 1 is the row id.
					count = Integer.valueOf(uri.getPathSegments().get(1));
				}
			}
			// Notifies the same URI a second time, after BrowserProvider has already done so for
			// the insert or update.
			context.getContentResolver().notifyChange(getContentUri(), null);
		} catch (RuntimeException e) {
			Logger.error("KVAction", "insertOrUpdate", e);
		}
		return count;
	}

	public int putValue(Context context, String key, String value) {
		ContentValues values = new ContentValues();
		values.put("name", key);
		values.put("value", value);
		return insertOrUpdate(context, values);
	}

}
