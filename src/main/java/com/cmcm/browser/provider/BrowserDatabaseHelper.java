/*
 * Creates and versions the SQLite database named browser_provider that backs BrowserProvider,
 * taking the setting and message table schemas from KVAction and MessageAction.
 */
package com.cmcm.browser.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcm.browser.provider.action.KVAction;
import com.cmcm.browser.provider.action.MessageAction;

public class BrowserDatabaseHelper extends SQLiteOpenHelper {

	public BrowserDatabaseHelper(Context context) {
		// Schema version is 1, and raising it makes onUpgrade run.
		super(context, "browser_provider", null,
				1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		KVAction settingAction = new KVAction();
		db.execSQL(settingAction.getCreateTableSql());
		MessageAction messageAction = new MessageAction();
		db.execSQL(messageAction.getCreateTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops both tables and recreates them, so all stored settings and
		// messages are lost. The drops must come first because the CREATE TABLE statements have no
		// IF NOT EXISTS.
		KVAction settingAction = new KVAction();
		db.execSQL(settingAction.getDropTableSql());
		MessageAction messageAction = new MessageAction();
		db.execSQL(messageAction.getDropTableSql());
		onCreate(db);
	}
}
