/*
 * Drives My videos the way a series page opens it. The page's JavaScript bridge downloads an
 * episode from a local MockWebServer into a temporary storage root that also holds one local video
 * file. It then asks for the native page, and the started intent opens MyVideoActivity. The test
 * finds rows by their text and plays the local video from its dialog. In edit mode it selects and
 * deletes the download without deleting the file, polling the download manager and the views while
 * idling the main looper.
 */
package com.drarivik.media.myvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadState;
import com.drarivik.download.DownloadType;
import com.drarivik.download.SdCardManager;
import com.drarivik.media.major.KVideoPlayerActivity;
import com.drarivik.media.subscribe.SubscribeJSBridge;
import com.drarivik.media.subscribe.VideoSubscribeDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** My videos, opened from a series page: the finished video downloads and the local videos, delete and play. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyVideoActivityTest {
    private final MockWebServer server = new MockWebServer();
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        // Points the server property at a fixed loopback address again, so later tests no longer
        // reach this test's server.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        server.shutdown();
    }

    /**
     * Polls up to 2000 times at 10 ms, idling the main looper each round so posted UI updates
     * appear, then asserts.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /** The first text view whose text is the words given, or begins with them and a space. */
    private static View find(View view, String prefix) {
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // An exact match or the prefix followed by a space. For example, "Show-1" matches "Show-1"
        // and "Show-1 x" but not "Show-10".
        if (text != null && (text.equals(prefix) || text.startsWith(prefix + " "))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(VideoDownloadFragment fragment, View row) {
        // Clicks the row at the list position found for that row view, as a user tap on that item
        // would.
        fragment.listView.performItemClick(row, fragment.listView.getPositionForView(row), 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadedAndLocalVideosAreListedDeletedAndPlayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        // an empty storage and a fresh download engine, as a new install has, whatever ran before
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdCardManager.setDefaultSdCard(storage.getRoot().getPath());
        new DownloadManager();
        // A 2000-byte file under Movies is the one local video the page should count.
        File local = new File(storage.getRoot(), "Movies/clip.mp4");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), new byte[2000]);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /ep1.mp4 returns 3000 bytes; every other path gets 404.
                return request.getPath().equals("/ep1.mp4") ? new MockResponse().setBody(new Buffer().write(new byte[3000]))
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Application requests to the configured server go to the mock server's root.
        System.setProperty(ServerSetting.PROPERTY, server.url("/").toString());

        // the series page downloads an episode, then opens My videos
        Intent push = new Intent(app, VideoSubscribeDetailActivity.class).putExtra("tsid", 5L);
        VideoSubscribeDetailActivity page = Robolectric.buildActivity(VideoSubscribeDetailActivity.class, push).setup().get();
        // The series page's WebView is the content view's first child. The bridge it registered
        // under "__kstvs" is taken from the shadow and called as page script would call it.
        SubscribeJSBridge bridge = (SubscribeJSBridge) shadowOf((android.webkit.WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getJavascriptInterface("__kstvs");
        bridge.download("5", "1", server.url("/ep1.mp4").toString(), "Show");
        await(() -> {
            // Index 1 of the grouped video tasks is where this test finds the finished download.
            List<AbsDownloadTask> done = DownloadManager.getInstance().getGroupedTasks(DownloadType.VIDEO).get(1);
            return !done.isEmpty() && done.get(0).getState() == DownloadState.FINISH;
        });
        AbsDownloadTask task = DownloadManager.getInstance().getGroupedTasks(DownloadType.VIDEO).get(1).get(0);
        // Asking for native page 0 starts My videos with the "set_tab" extra set to 2.
        bridge.show_native_page(0);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("set_tab", -1));

        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class, open).setup().get();
        View root = activity.getWindow().getDecorView();
        // The lists fill after the activity starts, so the test waits for the local-videos row
        // before checking the finished-downloads heading and the episode row.
        await(() -> find(root, "本地视频 1") != null);
        assertTrue(find(root, "已缓存 (1)") != null && find(root, "Show-1") != null);
        assertTrue(find(root, "共") != null && ((TextView) find(root, "共")).getText().toString().contains("5.0"));

        // the local videos' entry lists them; the one chosen plays
        VideoDownloadFragment fragment = (VideoDownloadFragment) activity.getFragmentManager().getFragments().get(0);
        // Tapping the local-videos entry shows a dialog listing local files. Its first item starts
        // the player with an intent that names clip.mp4.
        tap(fragment, find(root, "本地视频 1"));
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog list = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(list).clickOnItem(0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(KVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.toUri(0), player.toUri(0).contains("clip.mp4"));

        // edit: the download chosen, deleted with "delete the file" left unchecked: the file stays
        find(root, "编辑").performClick();
        // Measuring and laying out at 480 by 800 makes the ListView create its rows, so the
        // edit-mode rows can be found and their positions taken.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // In edit mode an unselected row's text starts with "[ ] ".
        tap(fragment, find(root, "[ ] Show-1"));
        find(root, "删除").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's button has the same text as the toolbar's delete. Its option to
        // delete the file is left as it is.
        find(confirm.getWindow().getDecorView(), "删除").performClick();
        await(() -> DownloadManager.getInstance().getGroupedTasks(DownloadType.VIDEO).get(1).isEmpty());
        // The downloaded file is still on disk, the finished-downloads heading disappears, and the
        // local-videos row stays.
        assertTrue(new File(task.getFilePath()).exists());
        await(() -> find(root, "已缓存") == null);
        assertFalse(find(root, "本地视频 1") == null);
    }
}
