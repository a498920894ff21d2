/*
 * Checks VideoPreParser's verdicts on three kinds of address, using a MockWebServer whose two
 * queued replies are used in order. The first reply goes to the play request and the second to the
 * page request. Once the server is shut down, the same page address gets no reply at all.
 */
package com.drarivik.media.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Resolving: a video file plays as it is, another page is not supported (-100), no answer may be retried (-1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPreParserTest {
    @Test
    public void resolvesByFileNameOrServedType() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "video/mp4"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html"));
        server.start();
        VideoPreParser parser = VideoPreParser.getInstance();

        // Port 1 has no listener, so this address can only be judged valid from its upper-case
        // playlist extension, despite the query string after it.
        assertTrue(parser.parse("http://127.0.0.1:1/show/1.M3U8?t=5").isValid());
        assertTrue(parser.parse(server.url("/play?id=1").toString()).isValid());
        // The second queued reply serves HTML, so this page gets -100 rather than a valid result.
        assertEquals(-100, parser.parse(server.url("/page").toString()).errorCode);
        server.shutdown();
        // After shutdown the same URL gets no answer, which yields -1 rather than -100.
        assertEquals(-1, parser.parse(server.url("/page").toString()).errorCode);
    }
}
