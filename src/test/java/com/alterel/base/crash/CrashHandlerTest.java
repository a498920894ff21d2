/*
 * Robolectric tests of crash capture and upload. Each test points the ServerSetting property at
 * its own MockWebServer, inits CrashHandlerSDK and starts from empty dump and temp directories
 * with the upload-failed flag cleared. Uploads run on TaskExecutor, so tests wait with
 * drainUploads before checking files or flags. tearDown stops the server, lets pending uploads end
 * and resets the property.
 */
package com.alterel.base.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alterel.base.crash.util.net.CrashUploader;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.ServerSetting;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Crash capture and upload through CrashHandlerSDK and MyCrashHandler, with the server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh server and answer queue.
     */
    private final MockWebServer server = new MockWebServer();
    private MyCrashHandler handler;

    @Before
    public void setUp() throws Exception {
        QueueDispatcher dispatcher = new QueueDispatcher();
        // With fail-fast, an unexpected request gets an answer at once instead of blocking on an
        // empty queue.
        dispatcher.setFailFast(true); // 404 once the queued answers are used up
        server.setDispatcher(dispatcher);
        server.start();
        // Uploads reach the mock server through this property; the path check in the upload test
        // depends on it.
        System.setProperty(ServerSetting.PROPERTY, server.url("/").toString());
        CrashHandlerSDK.INSTANCE.init(RuntimeEnvironment.getApplication(), "crash-id");
        handler = MyCrashHandler.getInstance();
        // The handler is a singleton kept across tests, so earlier dumps would break the exact
        // file counts asserted below.
        clear(handler.getDumpDir());
        clear(handler.getTempDir());
        CrashReportService.setUploadFailed(false);
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server first makes any still pending upload fail on connect rather than
        // wait for an answer.
        server.shutdown();
        finishUploads();
    }

    /** Lets the queued uploads (and the retry a failure queues) end on loopback, then drops the dumps and the setting. */
    static void finishUploads() throws InterruptedException {
        drainUploads();
        // A second pass is needed because a failed upload queues a retry after the first pass's
        // marker.
        drainUploads();
        clear(MyCrashHandler.getInstance().getDumpDir());
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1"); // the build's loopback default
    }

    static void clear(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null when the directory is missing, so clearing it is then a no-op;
        // failed deletes are ignored.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    /** Waits until the upload queue has run what was handed to it so far. */
    static void drainUploads() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(TaskExecutor.createTask(done::countDown, "crash_upload"));
        // The latch opens when the marker task runs; the 20-second limit turns a stuck queue into
        // a failure instead of a hang.
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private String onlyDump() {
        File[] dumps = handler.listCrashFiles(handler.getDumpDir(), "crash_");
        // Fails unless exactly one dump exists, so callers need no index.
        assertEquals(1, dumps.length);
        return LogItemClickListener.readText(dumps[0]);
    }

    @Test
    public void uncaughtExceptionWritesDumpAndViewerCopy() {
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        handler.throwOne(new IllegalStateException("recorded"), false);
        assertEquals(1, handler.getTempLogs().length);

        handler.uncaughtException(Thread.currentThread(), new IllegalArgumentException("boom"));
        File[] dumps = handler.listCrashFiles(handler.getDumpDir(), "crash_");
        assertEquals(2, dumps.length);
        assertEquals(2, handler.getTempLogs().length);
        // The two dumps are joined because their listing order isn't fixed; startsWith checks only
        // whichever is listed first, while the contains checks may match either file.
        String dump = LogItemClickListener.readText(dumps[0]) + LogItemClickListener.readText(dumps[1]);
        assertTrue(dump, dump.startsWith("-----infromation----\nme="));
        assertTrue(dump.contains("codeme=1\n"));
        assertTrue(dump.contains("java.lang.IllegalArgumentException: boom\n\tat com.alterel.base.crash.CrashHandlerTest"));
        assertTrue(dump.contains("Caused by: java.lang.IllegalStateException: recorded"));
    }

    @Test
    public void dumpIsPostedToTheSetServerAndAFailureIsRecorded() throws Exception {
        // One success answer is queued; the second upload below finds none.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        handler.throwOne(new IllegalStateException("upload me"), false);
        CrashReportService.startUpload();
        RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/common_dump.php?app_name=com.cmcm.assistant&lang=cn&type=dump", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("IllegalStateException: upload me"));
        drainUploads();
        // After a good upload the dump is gone, and listCrashFiles then gives null, not an empty
        // array.
        assertNull(handler.listCrashFiles(handler.getDumpDir(), "crash_"));
        assertFalse(CrashReportService.isUploadFailed());

        // With the server stopped, the second upload fails on connect, sets the flag and keeps its
        // dump.
        server.shutdown();
        handler.throwOne(new IllegalStateException("server gone"), false);
        CrashReportService.startUpload();
        drainUploads();
        drainUploads(); // the retry by address that the failure queued
        assertTrue(CrashReportService.isUploadFailed());
        assertEquals(1, handler.listCrashFiles(handler.getDumpDir(), "crash_").length);
    }

    @Test
    public void uploaderAcceptsOnlyCodeZero() throws Exception {
        File file = File.createTempFile("crash_", ".txt");
        // Answers are served in order: a bare 0 and a string "0" are accepted, a numeric 1 is
        // refused.
        server.enqueue(new MockResponse().setBody("0"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        String url = "https://dump-server.example/common_dump.php";
        assertTrue(CrashUploader.upload("a", url, file));
        assertTrue(CrashUploader.upload("a", url, file));
        assertFalse(CrashUploader.upload("a", url, file));
    }

    @Test
    public void threadTimeoutsAttachAllStacksWithoutNull() {
        handler.throwOne(new TimeoutException("finalizer timed out"), false);
        String dump = onlyDump();
        // The blank line right after the header is followed directly by a Thread[ entry, so all
        // stacks are attached with nothing printed between.
        assertTrue(dump.contains("----attachinfo----\n\nThread["));
    }

    @Test
    public void dumpKeyNamesTheCrashPlace() {
        Throwable a = new IllegalStateException("one");
        Throwable b = new IllegalStateException("two");
        // Same type and same frames give the same key whatever the message; an exception made on
        // another line differs in line number and so in key.
        b.setStackTrace(a.getStackTrace());
        assertEquals(DumpKeyGenerator.getDumpKey(a), DumpKeyGenerator.getDumpKey(b));
        assertNotEquals(DumpKeyGenerator.getDumpKey(a), DumpKeyGenerator.getDumpKey(new IllegalStateException("one")));
    }

    @Test
    public void crashTypesPickTheirExtraFacts() {
        // The NoClassDefFoundError counts even as the cause of another exception.
        Throwable linkage = new RuntimeException(new NoClassDefFoundError("x"));
        assertTrue(CrashTypeChecker.needsRuntimeInfo(linkage));
        assertFalse(CrashTypeChecker.needsRuntimeInfo(new RuntimeException()));
        assertTrue(CrashTypeChecker.needsAllThreadTraces(new OutOfMemoryError("pthread_create (1040KB stack) failed")));
        assertFalse(CrashTypeChecker.needsAllThreadTraces(new OutOfMemoryError("heap")));
        Throwable framework = new IllegalStateException();
        // A top frame in android.view asks for logcat; an exception made here has only test
        // frames.
        framework.setStackTrace(new StackTraceElement[] {new StackTraceElement("android.view.View", "draw", "View.java", 1)});
        assertTrue(CrashTypeChecker.needsLogcat(framework));
        assertFalse(CrashTypeChecker.needsLogcat(new IllegalStateException()));
    }

    @Test
    public void trimKeepsTheThreeNewest() throws Exception {
        File[] files = new File[5];
        for (int i = 0; i < 5; i++) {
            files[i] = new File(handler.getDumpDir(), "crash_" + i);
            new FileWriter(files[i]).close();
            // Times run from 1000000 ms for crash_0 to 5000000 ms for crash_4, so crash_2 to
            // crash_4 are the three newest.
            files[i].setLastModified(1000000L * (i + 1));
        }
        // A copy is passed so files[i] still matches crash_i if trimFiles reorders the array.
        handler.trimFiles(false, files.clone());
        assertFalse(files[0].exists() || files[1].exists());
        assertTrue(files[2].exists() && files[3].exists() && files[4].exists());
    }
}
