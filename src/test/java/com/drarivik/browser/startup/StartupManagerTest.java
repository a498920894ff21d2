package com.drarivik.browser.startup;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.plugin.card.grid.GridCardManager;
import com.drarivik.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The app's own KApplication.onCreate runs the startup: initStartup, then the TaskChain steps. */
@RunWith(RobolectricTestRunner.class)
public class StartupManagerTest {

    @Test
    public void applicationStartRunsTheStartupAndItsScheduledSteps() throws Exception {
        KApplication app = KApplication.getInstance();
        // a fresh process: the StartupManager an earlier test's application made is not this one's
        ReflectionHelpers.setStaticField(StartupManager.class, "sInstance", null);
        app.onCreate();
        assertTrue(StartupTaskScheduler.tasks.containsKey("x5core"));
        assertTrue(StartupTaskScheduler.tasks.containsKey("NewsFinished"));

        File siteList = new File(app.getFilesDir(), "auto_fullscreen.so");
        long deadline = System.currentTimeMillis() + 20000;
        while (!(siteList.exists() && DownloadManager.getInstance().isInitialized()
                && GridCardManager.getInstance().isLoaded())
                && System.currentTimeMillis() < deadline) {
            // the chain's steps wait on the clock (50 ms, 500 ms, 5 s, then 500 ms apart)
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // step 1: the engine started its managers; step 2: the download module; initDelayed: the
        // delayed loader put the web data in the files directory
        assertTrue(BrowserEngine.getInstance().getPushMessageManager().getRunningTime() >= 0);
        assertTrue(DownloadManager.getInstance().isInitialized());
        assertTrue(siteList.exists());
        // the home load event had the grid card's data loaded
        assertTrue(GridCardManager.getInstance().isLoaded());
    }
}
