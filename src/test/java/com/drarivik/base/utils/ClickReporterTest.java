/*
 * Checks that ClickReporter hands reports to the reporting SDK only when the user has opted in and
 * the current time is inside the report window. setUp starts the asynchronous init and polls until
 * ready is set. setSwitches writes the settings the reporter reads. awaitReport polls the client's
 * recorded reports for a table name.
 */
package com.drarivik.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cmcm.adware.KinfocAppBase;
import com.cmcm.kinfoc.InfocIdentity;
import com.cmcm.kinfoc.KInfocClient;
import com.cmcm.kinfoc.base.InfocCommonBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reports go through ClickReporter to the reporting SDK (stand-in) behind the opt-in and time window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickReporterTest {
    /**
     * One hour in milliseconds: 3600 × 1000 = 3,600,000.
     */
    private static final long HOUR = 3600 * 1000L;

    @Before
    public void setUp() throws InterruptedException {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // scheduleInit works asynchronously; the loop below polls ready every 20 ms, up to 400
        // times, so about 8 seconds at most.
        ClickReporter.scheduleInit();
        for (int i = 0; i < 400 && !ClickReporter.getInstance().ready; i++) {
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        ClickReporter.getInstance().ready = false; // as in a new process: the app's start readies it
    }

    /** BaseManager's switches as the settings store them in the "base_manager" preferences. */
    private static void setSwitches(boolean join, boolean behaviorSwitch, long start, long end) {
        // commit writes synchronously, so the next onClick already reads the new switches.
        RuntimeEnvironment.getApplication().getSharedPreferences("base_manager", 0).edit()
                .putBoolean("join_user_experience", join).putBoolean("usr_behavior_switch", behaviorSwitch)
                .putLong("usr_behavior_report_start", start).putLong("usr_behavior_report_end", end).commit();
    }

    private static KInfocClient.Report awaitReport(String table, long millis) throws InterruptedException {
        // Checks every 20 ms until about millis have passed; with 3000 that is about 151 checks,
        // after which null means no report.
        for (long waited = 0; waited <= millis; waited += 20) {
            for (KInfocClient.Report report : KInfocClient.getInstance().getReports()) {
                if (report.table.equals(table)) {
                    return report;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void reportReachesTheSdkWithItsFields() throws InterruptedException {
        // Opted in with the switch on, and a window start and end of 0; the report is still
        // expected to arrive.
        setSwitches(true, true, 0, 0);
        // A leading false is expected to give an unforced report, and the name and value pairs
        // come out as "&act=1&from=2".
        ClickReporter.onClick(false, "lbandroid_home", "act", "1", "from", "2");

        KInfocClient.Report report = awaitReport("lbandroid_home", 3000);
        assertNotNull(report);
        assertEquals("&act=1&from=2", report.fields);
        assertFalse(report.forced);
        // Besides the report itself, the test expects init to have set KinfocAppBase as the common
        // base, and the identity to match FileUtils3's device id.
        assertTrue(InfocCommonBase.getInstance() instanceof KinfocAppBase);
        assertEquals(FileUtils3.getDeviceId(RuntimeEnvironment.getApplication()), InfocIdentity.getId());
    }

    @Test
    public void reportsOnlyWhenOptedInAndInsideTheTimeWindow() throws InterruptedException {
        long now = System.currentTimeMillis();
        // Opted out: no report may appear within 500 ms.
        setSwitches(false, true, 0, 0);
        ClickReporter.onClick(true, "opted_out", "a", "1");
        assertNull(awaitReport("opted_out", 500));

        // The window opens an hour from now, so a report now falls before it and must be dropped.
        setSwitches(true, true, now + HOUR, now + 2 * HOUR);
        ClickReporter.onClick(true, "before_window", "a", "1");
        assertNull(awaitReport("before_window", 500));

        // The window runs from an hour ago to an hour ahead, so the report passes.
        setSwitches(true, true, now - HOUR, now + HOUR);
        ClickReporter.onClick(true, "in_window", "a", "1");
        KInfocClient.Report report = awaitReport("in_window", 3000);
        assertNotNull(report);
        // This forced report is expected as "a=1", with no leading ampersand, unlike the unforced
        // one above.
        assertEquals("a=1", report.fields);
        assertTrue(report.forced);
    }
}
