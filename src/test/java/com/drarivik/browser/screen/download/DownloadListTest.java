/*
 * Runs the download list screen against a local `MockWebServer` that serves one fixed 96 KiB body.
 * The tests cover progress, pause and resume, the Wi-Fi-only prompt, deletion, opening a file, and
 * multi-select deletion. In `setUp` the app's server property is pointed at the mock server,
 * downloads are sent to a temporary folder, and a new `DownloadManager` and `MyDownloadActivity`
 * are created. Each test adds tasks through `add` and then polls with `await`, which advances the
 * main looper and sleeps between checks while downloads run on other threads. The `text`, `click`,
 * `row` and `clickRow` helpers find views by the start of their text, looking first in a showing
 * dialog and then in the screen.
 */
package com.drarivik.browser.screen.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.BrowserActivityTest;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadError;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadState;
import com.drarivik.download.DownloadTaskInfo;
import com.drarivik.download.SdCardManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The download list on files from a loopback server: progress, pause/resume, Wi-Fi-only, delete, open, edit mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadListTest {
    /**
     * Every download returns this body (or its tail, for a range request), so each finished file
     * can be compared byte for byte against it.
     */
    private static final byte[] DATA = new byte[96 * 1024];
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    /**
     * A new server for each test instance. It is started in `setUp` and shut down in `tearDown`.
     */
    private final MockWebServer server = new MockWebServer();
    private Context context;
    private DownloadManager manager;
    private ActivityController<MyDownloadActivity> controller;
    private MyDownloadActivity activity;

    static {
        // Fills the buffer with a pattern in which neighbouring bytes differ. For example, i = 9
        // gives 279, which becomes the byte 23. The values repeat every 256 bytes because 31 is
        // odd.
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = (byte) (i * 31);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The dispatcher answers from the path alone, so any file name works. Paths under
        // `/download/recommend` get the JSON resource, and all others get the binary body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/download/recommend")) {
                    InputStream in = getClass().getResourceAsStream("recommend.json");
                    // The `\A` delimiter makes `next()` return the whole resource as one string.
                    return new MockResponse().setBody(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
                String range = request.getHeader("Range");
                // Removes every non-digit from the header to find the start offset. For example,
                // `bytes=4096-` becomes 4096, and the response then carries `DATA[4096..]` with
                // code 206.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                // For `/slow` paths the body is sent 8 KiB every 100 ms, so the 96 KiB file takes
                // about 12 steps, or roughly 1.2 s, to arrive.
                MockResponse response = new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(DATA, from, DATA.length - from));
                // the slow file runs long enough to be seen downloading and paused
                return request.getPath().startsWith("/slow") ? response.throttleBody(8 * 1024, 100, java.util.concurrent.TimeUnit.MILLISECONDS) : response;
            }
        });
        // The server must be started before `server.url` is called, because the URL needs its
        // bound port.
        server.start();
        // The app reads its server base from this system property, so set here, the requests reach
        // the mock server.
        System.setProperty(ServerSetting.PROPERTY, server.url("/").toString());
        context = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(context);
        // Files are written under the rule's temporary folder, which JUnit deletes after each
        // test.
        SdCardManager.setDefaultSdCard(storage.getRoot().getPath());
        manager = new DownloadManager();
        // The screen is built after the manager exists and the property is set, so its first load
        // already uses them.
        controller = Robolectric.buildActivity(MyDownloadActivity.class).setup();
        activity = controller.get();
        // Setup waits until the manager has initialized and that label appears on the screen, so
        // every test starts from a loaded list.
        await(() -> manager.isInitialized() && text("精品推荐") != null);
    }

    @After
    public void tearDown() throws Exception {
        // Tasks are stopped before the server goes down, and Wi-Fi-only is turned off, so the next
        // test starts with both in a known state.
        manager.stopAll();
        BrowserSettings.getInstance().setWifiOnlyDownload(false);
        server.shutdown();
        // After shutdown, the property points at port 1 on loopback instead of this test's
        // address.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
    }

    @Test
    public void showsATaskDownloadingThenFinishedWithItsSize() throws Exception {
        // The slow path keeps the task in its downloading state long enough for the list to show
        // it.
        AbsDownloadTask task = add("/slow/a.bin", true, true);
        await(() -> text("正在下载 (1)") != null && text("下载中") != null);
        await(() -> task.isCompleted() && text("已完成 (1)") != null);
        assertNotNull(text(Formatter.formatFileSize(context, DATA.length)));
        // The stored file must equal the full served body.
        assertArrayEquals(DATA, Files.readAllBytes(new File(task.getFilePath()).toPath()));
    }

    @Test
    public void pausesAndResumesFromTheList() throws Exception {
        AbsDownloadTask task = add("/slow/b.bin", true, true);
        // The test waits until bytes have actually arrived and the pause label is shown, so the
        // pause falls in the middle of the transfer.
        await(() -> task.getDownloadedBytes() > 0 && text("暂停") != null);
        click("暂停");
        await(() -> task.getState() == DownloadState.PAUSE && text("继续") != null);
        assertFalse(task.isCompleted());
        click("继续");
        await(task::isCompleted);
        // The resumed request carries a Range header and gets a 206 tail. If the pieces joined
        // wrongly, the bytes would not match `DATA`.
        assertArrayEquals(DATA, Files.readAllBytes(new File(task.getFilePath()).toPath()));
    }

    @Test
    public void onMobileDataWithWifiOnlyResumingAsksFirst() throws Exception {
        // Reports a connected mobile network as the active one, so Wi-Fi-only rules apply to this
        // task.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        BrowserSettings.getInstance().setWifiOnlyDownload(true);
        // The task is added but not started, and mobile data is not allowed for it, so resuming it
        // has to ask first.
        AbsDownloadTask task = add("/c.bin", false, false);
        // Cycles the screen through pause and resume before the test waits for the task's row.
        controller.pause().resume();
        await(() -> text("继续") != null);
        click("继续");
        click("暂不下载");
        // Declining the prompt leaves the task paused with the no-Wi-Fi error.
        await(() -> task.getState() == DownloadState.PAUSE);
        assertEquals(DownloadError.NO_WIFI_CONNECTIVITY, task.getError());
        click("继续");
        click("继续下载");
        await(task::isCompleted);
        // Accepting the prompt allows mobile data for the task, which is why it can then finish on
        // the mobile network.
        assertTrue(task.isMobileNetworkAllowed());
    }

    @Test
    @Config(application = KApplication.class)
    public void onMobileDataWithWifiOnlyAPageDownloadWaitsAndStartsWhenWifiIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        BrowserSettings.getInstance().setWifiOnlyDownload(true);
        String url = server.url("/j.bin").toString();
        // This test runs under `KApplication`, and it needs the browser activity to deliver a web
        // page's download to the manager.
        ActivityController<BrowserActivity> browser = BrowserActivityTest.launch();
        browser.get().getMainController().openUrl(server.url("/page").toString());
        // A single idle pass lets the page load that was posted run on the main looper.
        await(() -> true);
        // The download listener is read from the first child of the tab's web view container.
        WebView web = (WebView) browser.get().getMainController().getCurrentTab().getKWebView().getWebView().getChildAt(0);
        // Calls the web view's download listener directly, as if a page link had started a
        // download of `DATA.length` bytes.
        shadowOf(web).getDownloadListener().onDownloadStart(url, "agent", "", "application/octet-stream", DATA.length);
        AbsDownloadTask task = manager.getTask(url);
        // On mobile data with Wi-Fi-only set, the new task is held with the no-Wi-Fi error and is
        // not allowed to use mobile data.
        assertEquals(DownloadError.NO_WIFI_CONNECTIVITY, task.getError());
        assertFalse(task.isMobileNetworkAllowed());
        controller.pause().resume();
        await(() -> text("继续") != null);
        click("继续");
        click("暂不下载");
        assertEquals(DownloadState.PAUSE, task.getState());
        // Wi-Fi comes back: the task starts by itself
        shadowOf(connectivity).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Switching the shadow network to Wi-Fi changes nothing by itself. The connectivity
        // broadcast is what lets the waiting task start.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(task::isCompleted);
        // The browser activity is torn down so that it does not outlive this test.
        browser.pause().stop().destroy();
    }

    @Test
    public void deletesATaskWithAndWithoutItsFile() throws Exception {
        AbsDownloadTask kept = add("/d.bin", true, true);
        AbsDownloadTask removed = add("/e.bin", true, true);
        await(() -> kept.isCompleted() && removed.isCompleted() && text("已完成 (2)") != null);
        // Outside edit mode, a tap on a row opens its action dialog.
        clickRow(name(kept));
        click("删除任务");
        // Confirms the deletion without checking the delete-file option, so the file must stay on
        // disk.
        click("删除");
        await(() -> manager.getTask(kept.getKey()) == null && text(name(kept)) == null);
        assertTrue(new File(kept.getFilePath()).exists());
        clickRow(name(removed));
        click("删除任务");
        // Checks the delete-file option before confirming, so this time the file must be removed
        // too.
        click("同时删除文件");
        click("删除");
        // `isShown()` is needed because `text` can return a view that is present but hidden. The
        // empty-list label must actually be visible.
        await(() -> manager.getTask(removed.getKey()) == null && text("暂无下载任务").isShown());
        assertFalse(new File(removed.getFilePath()).exists());
    }

    @Test
    public void opensAFinishedTaskWithItsType() throws Exception {
        AbsDownloadTask task = add("/f.png", true, true);
        await(() -> task.isCompleted() && text("已完成 (1)") != null);
        clickRow(name(task));
        click("打开");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The MIME type comes from the `.png` extension, and the intent's data path must be the
        // task's file path.
        assertEquals("image/png", intent.getType());
        assertEquals(task.getFilePath(), intent.getData().getPath());
    }

    @Test
    public void editModeDeletesTheCheckedTasks() throws Exception {
        AbsDownloadTask a = add("/g.bin", true, true);
        AbsDownloadTask b = add("/h.bin", true, true);
        AbsDownloadTask c = add("/i.bin", true, true);
        await(() -> c.isCompleted() && a.isCompleted() && b.isCompleted() && text("已完成 (3)") != null);
        // A long press on a row switches the list fragment into edit mode.
        assertTrue(row(name(a)).performLongClick());
        await(() -> activity.mFragment.mIsEditMode);
        // In edit mode the rows' own clicks are not handled, so `clickRow` falls back to a list
        // item click, which toggles the row's checkbox.
        clickRow(name(a));
        clickRow(name(b));
        assertTrue(((CheckBox) row(name(b)).findViewById(R.id.download_item_check)).isChecked());
        // The delete button's text carries the number of checked tasks, here 2.
        click("删除 (2)");
        click("删除");
        // Only the two checked tasks may go, which leaves one finished task in the list.
        await(() -> manager.getTask(a.getKey()) == null && manager.getTask(b.getKey()) == null && text("已完成 (1)") != null);
        assertNotNull(manager.getTask(c.getKey()));
        assertNull(text(name(a)));
    }

    /**
     * Creates a task for a path on the mock server. `start` and `mobileAllowed` go straight to
     * `addTask`. The file name is the last path segment, so `/slow/a.bin` gives `a.bin`.
     */
    private AbsDownloadTask add(String path, boolean start, boolean mobileAllowed) {
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.url = server.url(path).toString();
        info.fileName = path.substring(path.lastIndexOf('/') + 1);
        return manager.addTask(info, start, mobileAllowed, null, null);
    }

    private static String name(AbsDownloadTask task) {
        // The row title is taken from the file name on disk, which is what the list shows.
        return new File(task.getFilePath()).getName();
    }

    private void await(Callable<Boolean> condition) throws Exception {
        // Waits for up to 1500 rounds. Each round advances the main looper's clock by 20 ms and
        // sleeps 10 ms of real time, which comes to about 30 s of looper time and at least 15 s of
        // wall time. Then it fails.
        for (int i = 0; i < 1500; i++) {
            // the clock moves on so that the list's layout passes run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // The real sleep gives the download threads time to make progress between checks.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The shown view whose text starts with the given one, in the latest dialog or else the screen. */
    private TextView text(String start) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog only counts while it is showing. If it is showing but has no match, the search
        // falls back to the activity's window.
        TextView found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), start) : null;
        return found != null ? found : find(activity.getWindow().getDecorView(), start);
    }

    private static TextView find(View view, String start) {
        // Searches depth first and returns the first view, in child order, whose text starts with
        // the given prefix. Visibility is not checked.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        // The loop condition also stops at leaf views, because a view that is not a `ViewGroup`
        // has no children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void click(String start) throws Exception {
        TextView view = text(start);
        // Views that sit directly inside an `AdapterView` are clicked through the adapter view, so
        // its item listener receives the click. If no view matches, `view` is `null` and the test
        // fails here.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        // One idle pass lets any posted work, such as a dialog opening or the list refreshing, run
        // before the next step.
        await(() -> true);
    }

    private View row(String title) {
        View view = text(title);
        // Climbs from the text view to the child that sits directly in the `ExpandableListView`.
        // The text must lie inside that list, or the climb reaches `null` and fails.
        while (!(view.getParent() instanceof ExpandableListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A tap on a task's row: its own click outside edit mode, the list's in edit mode. */
    private void clickRow(String title) throws Exception {
        View row = row(title);
        ExpandableListView list = (ExpandableListView) row.getParent();
        // `performClick` returns false when the row has no click listener of its own. In that case
        // the click goes through the list, using the row's position and id.
        if (!row.performClick()) {
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        await(() -> true);
    }
}
