package com.drarivik.media_webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.media.major.player.VideoIntentBuilder;
import com.drarivik.media.manager.VideoHistoryItem;
import com.drarivik.media.manager.VideoHistoryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Video pages: the URL rules pick the scripts, a sniffed video becomes the player's intent, a play goes to history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoScriptsTest {

    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        MediaWebViewManager.getInstance().init();
    }

    @Test
    public void rulesPickTheSniffScript() {
        VideoScriptManager scripts = VideoScriptManager.getInstance();
        assertTrue(scripts.matchesSniffUrl("http://v.qq.com/x/page/1.html"));
        assertFalse(scripts.matchesSniffUrl("http://news.example/"));
        assertTrue(scripts.getSniffScript().contains("onVideoFound"));
        assertTrue(scripts.getVideoMonitorScript().contains("onVideoPlay"));
    }

    @Test
    public void sniffedVideoPlaysAndIsRecorded() {
        DeviceInfo info = DeviceInfo.parse("{\"status\":1,\"weburl\":\"http://v.qq.com/1\",\"title\":\"T\","
                + "\"src\":\"http://v.qq.com/1.mp4\",\"current_time\":3}");
        assertEquals(1, info.getStatus());
        Intent intent = VideoIntentBuilder.build(info);
        assertEquals("http://v.qq.com/1.mp4", intent.getStringExtra("video_source"));
        assertEquals(3000L, intent.getLongExtra("played_time", 0));
        assertNull(DeviceInfo.parse("not json"));

        PlayHistoryRecorder recorder = new PlayHistoryRecorder(RuntimeEnvironment.getApplication());
        assertFalse(recorder.update(1000, 2000));
        assertTrue(recorder.record("http://v.qq.com/1", "http://v.qq.com/1.mp4", "T", 1000, 60000));
        assertTrue(recorder.update(5000, 60000));
        VideoHistoryItem item = VideoHistoryManager.getInstance().getHistoryByUrl("http://v.qq.com/1");
        assertNotNull(item);
        assertEquals(5000L, item.position);
    }
}
