/*
 * Drives LogActivity over the crash handler's temporary folder. The test empties the folder and
 * checks the no-data view. It then records one crash, opens a new activity and checks the single
 * list entry, the log text shown on a tap, and a two-step back. The crash SDK is initialised
 * before the handler is fetched, so the folder the test clears is the one the activity reads.
 */
package com.alterel.base.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.drarivik.base.utils.ServerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The crash log viewer: the saved crash files, a file's text on tap, back hides it first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogActivityTest {

    @Test
    public void listsCrashFilesShowsTextAndBackHidesItFirst() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1"); // loopback, nothing listens
        CrashHandlerSDK.INSTANCE.init(RuntimeEnvironment.getApplication(), "crash-id");
        MyCrashHandler handler = MyCrashHandler.getInstance();
        // Removes crash files left by earlier runs, so the empty view and the count of one below
        // hold.
        CrashHandlerTest.clear(handler.getTempDir());
        // setupActivity runs create, start and resume, so the folder is read once, here, while it
        // is empty.
        LogActivity empty = Robolectric.setupActivity(LogActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodata).getVisibility());

        // A second activity is built after this call because the first one read the folder only
        // during its setup.
        handler.throwOne(new IllegalStateException("shown in the viewer"), false);
        LogActivity activity = Robolectric.setupActivity(LogActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
        ListView list = activity.findViewById(R.id.loglist);
        assertEquals(1, list.getAdapter().getCount());
        // Passes the adapter's row view at position 0 with id 0, which reaches the list's item
        // click listener as a real tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(View.VISIBLE, activity.logText.getVisibility());
        assertTrue(activity.logText.getText().toString().contains("IllegalStateException: shown in the viewer"));

        // The first back only hides the open log text and keeps the activity; the second one
        // finishes it.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.logText.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Runs only after every assertion has passed.
        CrashHandlerTest.finishUploads();
    }
}
