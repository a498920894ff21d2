/*
 * Exercises MWGridProvider through the application's ContentResolver after registering it with its
 * class name as authority. Each test calls resolver() first, so the provider is set up before any
 * resolver call. One test inserts two rows into the blue table, updates the first row's level by
 * id, queries both back in id order, and deletes the second by name. The other checks that a URI
 * with a different table path gets null from insert and query and 0 from update and delete.
 */
package com.drarivik.browser.plugin.card.mwgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** MWGridProvider under the manifest's authority (its class name), through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MWGridProviderTest {
    private static final String AUTHORITY = MWGridProvider.class.getName();
    /**
     * The blue table's name is the URI's path; otherPathsMatchNothing shows that another path
     * reaches no table.
     */
    private static final Uri TABLE = Uri.parse("content://" + AUTHORITY + "/" + MWGridDbHelper.TABLE_NAME_BLUE_MW);

    private ContentResolver resolver() {
        // Registers a provider instance for AUTHORITY so that resolver calls on TABLE reach it.
        Robolectric.setupContentProvider(MWGridProvider.class, AUTHORITY);
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Fills every column the tests read back. Only name and level vary, so the checks have fixed
     * values such as advance "1,0".
     */
    private static ContentValues row(String name, int level) {
        ContentValues values = new ContentValues();
        values.put(MWGridDbHelper.CL_NAME, name);
        values.put(MWGridDbHelper.CL_ICON_URL, "");
        values.put(MWGridDbHelper.CL_COLOR, 3);
        values.put(MWGridDbHelper.CL_LEVEL, level);
        values.put(MWGridDbHelper.CL_GENERAL, "0,1");
        values.put(MWGridDbHelper.CL_ADVANCE, "1,0");
        return values;
    }

    @Test
    public void rowsAreInsertedQueriedUpdatedAndDeleted() {
        ContentResolver resolver = resolver();
        Uri first = resolver.insert(TABLE, row("blue one", 4));
        resolver.insert(TABLE, row("blue two", 5));
        // parseId reads the trailing id segment of the returned URI; a positive id shows the
        // insert produced a row.
        long id = ContentUris.parseId(first);
        assertTrue(id > 0);

        ContentValues level = new ContentValues();
        level.put(MWGridDbHelper.CL_LEVEL, 2);
        // The id is bound as a string argument; exactly one row matches, so update returns 1 and
        // only blue one goes from level 4 to 2.
        assertEquals(1, resolver.update(TABLE, level, MWGridDbHelper.CL_ID + "=?", new String[]{"" + id}));

        // Sorted by id, so the first row is the earlier insert, blue one, carrying its updated
        // level.
        Cursor cursor = resolver.query(TABLE, null, null, null, MWGridDbHelper.CL_ID);
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("blue one", cursor.getString(cursor.getColumnIndex(MWGridDbHelper.CL_NAME)));
        assertEquals(2, cursor.getInt(cursor.getColumnIndex(MWGridDbHelper.CL_LEVEL)));
        assertEquals("1,0", cursor.getString(cursor.getColumnIndex(MWGridDbHelper.CL_ADVANCE)));
        cursor.close();

        // Deleting by name removes blue two only, which leaves a count of 1.
        assertEquals(1, resolver.delete(TABLE, MWGridDbHelper.CL_NAME + "=?", new String[]{"blue two"}));
        cursor = resolver.query(TABLE, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void otherPathsMatchNothing() {
        ContentResolver resolver = resolver();
        Uri other = Uri.parse("content://" + AUTHORITY + "/red_mw_table");
        // red_mw_table is not the blue table's path, so insert and query give null while update
        // and delete report zero rows.
        assertNull(resolver.insert(other, row("red", 1)));
        assertNull(resolver.query(other, null, null, null, null));
        assertEquals(0, resolver.update(other, row("red", 2), null, null));
        assertEquals(0, resolver.delete(other, null, null));
    }
}
