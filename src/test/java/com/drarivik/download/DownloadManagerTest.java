/*
 * Runs the download manager against a MockWebServer on loopback, with the default storage
 * redirected to a temporary folder. Each test adds a task through the manager and then polls its
 * state, since the transfer runs off the test thread. The tests cover a complete download, a pause
 * and a Range-based resume, and the error states for HTTP failures and bad URLs. They also cover
 * reloading the saved task list in a new manager, tolerating one unreadable saved entry, holding a
 * task on mobile data until it is allowed, and removing tasks with or without their files.
 */
package com.drarivik.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.drarivik.base.utils.ContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The download engine against files served on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    /**
     * The 64 KiB payload is filled from a Random seeded with 7, so each run sends the same bytes
     * and a byte-for-byte comparison catches truncated or misplaced data.
     */
    private final byte[] file = new byte[64 * 1024];
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The storage root is set before the manager is constructed, so downloads land under the
        // temporary folder.
        SdCardManager.setDefaultSdCard(storage.getRoot().getPath());
        new Random(7).nextBytes(file);
        server.start();
        manager = new DownloadManager();
    }

    @After
    public void tearDown() throws Exception {
        // Running tasks are stopped before the server shuts down, so no transfer is left reading
        // from a closed server.
        manager.stopAll();
        server.shutdown();
    }

    private AbsDownloadTask add(String path, boolean mobileNetworkAllowed) {
        DownloadTaskInfo info = new DownloadTaskInfo();
        // A path containing ":" is passed through as a complete URL, which is how a malformed URL
        // reaches the manager; any other path is resolved against the mock server.
        info.url = path.contains(":") ? path : server.url(path).toString();
        return manager.addTask(info, true, mobileNetworkAllowed, null, null);
    }

    private static void await(AbsDownloadTask task, DownloadState state) throws InterruptedException {
        // Up to 2000 polls at 20 ms each, about 40 seconds, then asserts the state.
        for (int i = 0; i < 2000 && task.getState() != state; i++) {
            Thread.sleep(20);
        }
        assertEquals(state, task.getState());
    }

    @Test
    public void addedTaskDownloadsTheFileToStorage() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(file)));
        AbsDownloadTask task = add("/files/app.apk", true);
        await(task, DownloadState.FINISH);
        File saved = new File(task.getFilePath());
        // The file is saved under Download/ in the storage root, named after the URL's last path
        // segment.
        assertEquals(new File(storage.getRoot(), "Download/app.apk"), saved);
        assertEquals(file.length, task.getTotalBytes());
        assertArrayEquals(file, Files.readAllBytes(saved.toPath()));
        // The notification follows the finished state, so its id is polled for up to about 4
        // seconds.
        for (int i = 0; i < 400 && manager.getNotificationIds().isEmpty(); i++) {
            Thread.sleep(10); // the notification follows the state
        }
        assertFalse(manager.getNotificationIds().isEmpty());
    }

    @Test
    public void pausedTaskResumesWithARangeFromWhereItStopped() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                if (range == null) {
                    // Without a Range header the whole file is sent 4096 bytes per 100 ms. The 64
                    // KiB then take about 1.6 seconds, leaving time to pause mid-transfer.
                    return new MockResponse().setBody(new Buffer().write(file)).throttleBody(4096, 100, TimeUnit.MILLISECONDS);
                }
                // Strips "bytes=" and the trailing "-" to get the start offset and answers 206
                // from there. For example, "bytes=12288-" yields the last 53248 bytes.
                int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
                return new MockResponse().setResponseCode(206).setBody(new Buffer().write(file, from, file.length - from));
            }
        });
        AbsDownloadTask task = add("/files/video.mp4", true);
        // Waits until some bytes have arrived, so the pause falls partway through the file.
        for (int i = 0; i < 2000 && task.getDownloadedBytes() == 0; i++) {
            Thread.sleep(10);
        }
        task.getController().pause(DownloadError.NONE);
        await(task, DownloadState.PAUSE);
        // The partial file's length is the offset the resume must ask for.
        long stoppedAt = new File(task.getFilePath()).length();
        assertTrue(stoppedAt > 0 && stoppedAt < file.length);

        task.getController().resume(true);
        await(task, DownloadState.FINISH);
        // The first recorded request is the original full request and is skipped; the second must
        // carry the Range built from the partial length.
        server.takeRequest();
        assertEquals("bytes=" + stoppedAt + "-", server.takeRequest().getHeader("Range"));
        assertArrayEquals(file, Files.readAllBytes(new File(task.getFilePath()).toPath()));
    }

    @Test
    public void serverErrorsAndBadUrlsEndInTheErrorStates() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // A 500 ends in PAUSE_ERROR, a 404 in PAUSE_ERROR_URL_INVALID, and a string that is no URL
        // in PAUSE_ERROR_URL_INVALID with the URL_INVALID error.
        await(add("/broken", true), DownloadState.PAUSE_ERROR);
        server.enqueue(new MockResponse().setResponseCode(404));
        await(add("/missing", true), DownloadState.PAUSE_ERROR_URL_INVALID);
        AbsDownloadTask bad = add("not a url:", true);
        await(bad, DownloadState.PAUSE_ERROR_URL_INVALID);
        assertEquals(DownloadError.URL_INVALID, bad.getError());
    }

    @Test
    public void taskListSurvivesARestart() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(file)));
        AbsDownloadTask task = add("/files/book.txt", true);
        await(task, DownloadState.FINISH);
        synchronized (task) {
            // the finished state is saved before the task lets go of its lock (AbsDownloadTask.end)
        }

        // A second manager reads the saved list and restores the task's state, path and byte
        // count. The shared instance lists exactly one NORMAL task.
        AbsDownloadTask restored = new DownloadManager().getTask(task.getKey());
        assertEquals(DownloadState.FINISH, restored.getState());
        assertEquals(task.getFilePath(), restored.getFilePath());
        assertEquals(file.length, restored.getDownloadedBytes());
        assertEquals(1, DownloadManager.getInstance().getTasks(DownloadTaskState.NORMAL).size());
    }

    @Test
    public void anUnreadableSavedTaskLosesNoOther() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(file)));
        AbsDownloadTask task = add("/files/book.txt", true);
        await(task, DownloadState.FINISH);
        synchronized (task) {
            // saved, as in taskListSurvivesARestart
        }
        // Adds an entry with an unknown state in front of the saved array by replacing the first
        // "["; a new manager must still restore the real task after it.
        File list = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download_tasks.json");
        String saved = new String(Files.readAllBytes(list.toPath()), "UTF-8");
        Files.write(list.toPath(), saved.replaceFirst("\\[", "[{\"url\":\"http://old.example/a\",\"state\":\"GONE\"},").getBytes("UTF-8"));

        assertEquals(DownloadState.FINISH, new DownloadManager().getTask(task.getKey()).getState());
    }

    @Test
    public void taskKeptFromMobileDataWaitsForWifiUntilAllowed() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected LTE mobile network active. A task added with mobile data disallowed is
        // then paused with NO_WIFI_CONNECTIVITY at once, and the server has received no request.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        server.enqueue(new MockResponse().setBody(new Buffer().write(file)));
        AbsDownloadTask task = add("/files/big.zip", false);
        assertEquals(DownloadState.PAUSE, task.getState());
        assertEquals(DownloadError.NO_WIFI_CONNECTIVITY, task.getError());
        assertEquals(0, server.getRequestCount());

        // Allowing mobile data and resuming lets the queued response through to completion.
        task.setMobileNetworkAllowed(true);
        task.getController().resume(true);
        await(task, DownloadState.FINISH);
    }

    @Test
    public void removingATaskDeletesItsFileOnlyWhenAsked() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(file)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(file)));
        AbsDownloadTask kept = add("/a.bin", true);
        AbsDownloadTask deleted = add("/b.bin", true);
        await(kept, DownloadState.FINISH);
        await(deleted, DownloadState.FINISH);

        // The second argument decides whether the file is deleted. Both removals succeed, the kept
        // task is gone from the manager, and only the deleted task's file disappears.
        assertTrue(manager.removeTask(kept, false, true));
        assertTrue(manager.removeTask(deleted, true, true));
        assertNull(manager.getTask(kept.getKey()));
        assertTrue(new File(kept.getFilePath()).exists());
        assertFalse(new File(deleted.getFilePath()).exists());
    }
}
