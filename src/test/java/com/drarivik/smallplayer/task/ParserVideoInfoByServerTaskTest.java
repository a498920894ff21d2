/*
 * Runs ParserVideoInfoByServerTask synchronously on the test thread and captures what it passes to
 * its callback. The cases are a video item, a non-video item, and a server address where nothing
 * listens.
 */
package com.drarivik.smallplayer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cmcm.onews.model.ServerVideoInfo;
import com.drarivik.base.utils.ServerSetting;

import newsserver.NewsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The small player's server parse of a news item's video address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParserVideoInfoByServerTaskTest {
    @Rule
    public final NewsServerRule server = new NewsServerRule();

    private ServerVideoInfo parse(String contentId) {
        final ServerVideoInfo[] result = new ServerVideoInfo[1];
        // run is called directly, so the callback has already fired by the time result[0] is read;
        // if it never fires the result stays null.
        new ParserVideoInfoByServerTask(contentId, info -> result[0] = info).run();
        return result[0];
    }

    @Test
    public void videoNewsGetsItsAddressOthersFail() {
        ServerVideoInfo video = parse("n103");
        assertEquals(0, video.getCode());
        assertEquals(server.url() + "/video/n103.mp4", video.getUrl());
        // n001 gets an answer from the server but no video, giving code 1.
        assertEquals(1, parse("n001").getCode());
        // With the server setting pointed at port 1, where nothing listens, the request fails:
        // code -1 and no URL.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        ServerVideoInfo none = parse("n103");
        assertEquals(-1, none.getCode());
        assertNull(none.getUrl());
    }
}
