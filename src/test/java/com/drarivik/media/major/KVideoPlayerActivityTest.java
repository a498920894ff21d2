/*
 * Launches the video player through the launcher, seeks it and pauses it, then checks that the
 * history manager recorded URL, chapter and position, both in memory and after a reload. A second
 * player started from the same intent must begin at the saved position.
 */
package com.drarivik.media.major;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.media.major.factory.PlayParamsFactory;
import com.drarivik.media.major.utils.PlayerLauncher;
import com.drarivik.media.manager.VideoHistoryItem;
import com.drarivik.media.manager.VideoHistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Play history: the position a video was left at is kept, and the next play starts there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KVideoPlayerActivityTest {
    @Test
    public void playedVideoIsInHistoryAndResumesThere() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        VideoHistoryManager.getInstance().load();
        String url = "http://v.example/show/2.mp4";
        // The launcher starts the player from the application context; the started intent is
        // captured and reused for both players. The 7 is the series id that getLastHistoryByTsid
        // looks up later.
        PlayerLauncher.launch(app, PlayParamsFactory.create(7, "2", url, "Show 2", -1, null), 17);
        Intent intent = shadowOf(app).getNextStartedActivity();

        ActivityController<KVideoPlayerActivity> first = Robolectric.buildActivity(KVideoPlayerActivity.class, intent).setup();
        first.get().videoView.seekTo(42000);
        // Pausing the activity after seeking to 42000 ms writes the history entry that is read
        // next.
        first.pause();

        VideoHistoryItem item = VideoHistoryManager.getInstance().getHistory().get(0);
        assertEquals(url, item.getVideoInfo().webUrl);
        assertEquals("2", item.getVideoInfo().chapter);
        assertEquals(42000, item.position);
        // Reloading and looking the entry up by series id 7 shows the position was stored and not
        // only held in memory.
        VideoHistoryManager.getInstance().load();
        assertEquals(42000, VideoHistoryManager.getInstance().getLastHistoryByTsid(7).position);

        KVideoPlayerActivity second = Robolectric.buildActivity(KVideoPlayerActivity.class, intent).setup().get();
        assertEquals(42000, second.videoView.getCurrentPosition());
    }
}
