/*
 * Opens a SQLite database file named mw_data at version 1 and creates its one table,
 * blue_mw_table, the first time the file is opened. The public column-name constants let other
 * code build queries and ContentValues against it.
 */
package com.drarivik.browser.plugin.card.mwgrid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MWGridDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "mw_data";

    public static final String TABLE_NAME_BLUE_MW = "blue_mw_table";
    public static final String CL_ID = "_id";
    public static final String CL_NAME = "mw_name";
    public static final String CL_ICON_URL = "mw_icon_url";
    public static final String CL_COLOR = "mw_color";
    public static final String CL_LEVEL = "mw_level";
    public static final String CL_GENERAL = "mw_general_attribute";
    public static final String CL_ADVANCE = "mw_adventure_attribute";

    /**
     * Each column name is followed by its type; the format string holds fourteen slots for seven
     * name/type pairs, with _id's type included.
     */
    private static final String CREATE_TABLE_SQL =
            String.format("%s %s(%s %s, %s %s, %s %s, %s %s, %s %s, %s %s, %s %s);",
                    "create table if not exists",
                    TABLE_NAME_BLUE_MW,
                    CL_ID, "INTEGER PRIMARY KEY AUTOINCREMENT",
                    CL_NAME, "text",
                    CL_ICON_URL, "text",
                    CL_COLOR, "integer",
                    CL_LEVEL, "integer",
                    CL_GENERAL, "text",
                    CL_ADVANCE, "text"
            );


    public MWGridDbHelper(Context context) {
        // A null cursor factory selects the default cursor. SQLiteOpenHelper opens the file
        // lazily, so onCreate runs on the first getReadableDatabase or getWritableDatabase call,
        // not here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist; "if not exists" makes the statement
        // harmless if the table is already present.
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
