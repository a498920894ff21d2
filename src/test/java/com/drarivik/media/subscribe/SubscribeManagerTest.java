/*
 * Drives SubscribeManager against the NewsServerRule server in two ways: through the series-detail
 * activity's JavaScript bridge, as its page would call it, and directly with callbacks. Results
 * come back asynchronously. The helpers either wait on a latch or poll the web view's last loaded
 * URL while idling the main looper. Each subscription that the server accepts is expected to end
 * up in SubscribeDatabase, and each refused or unanswered one is expected not to.
 */
package com.drarivik.media.subscribe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.media.major.MediaEngine;
import com.drarivik.media.playlist.ISubscribeCallback;
import com.drarivik.media.subscribe.dataBase.SubscribeDatabase;

import newsserver.NewsServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Subscriptions, from the series page a push opens, go to the subscription server (the news server replacement) and are kept in the app's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeManagerTest {
    @Rule
    public NewsServerRule server = new NewsServerRule();
    /**
     * The manager is the one MediaEngine hands out, not a fresh instance per test.
     */
    private final SubscribeManager manager = MediaEngine.getInstance().getSubscribeManager();

    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    private int[] await(boolean subscribe, long tsid) throws InterruptedException {
        // Starts at -2 so a result left unset can be told apart from any code the callback
        // reports.
        final int[] result = {-2, -2};
        final CountDownLatch done = new CountDownLatch(1);
        ISubscribeCallback callback = new ISubscribeCallback() {
            @Override
            public void onResult(int resultCode, int reason) {
                result[0] = resultCode;
                result[1] = reason;
                done.countDown();
            }
        };
        if (subscribe) {
            manager.subscribe(tsid, "Show", 8, callback);
        } else {
            manager.unsubscribe(tsid, callback);
        }
        // Waits up to ten seconds for the callback, which may run on another thread; the latch
        // also makes the array writes visible here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    /** The page's script as the web view runs it: the bridge's answer, once the server has replied. */
    private static String answer(ShadowWebView web, String last) throws InterruptedException {
        // Polls at most 500 times, sleeping 10 ms and running pending main-looper tasks each
        // round. It gives up after about five seconds and returns the unchanged URL, which the
        // caller's assert then rejects.
        for (int i = 0; i < 500 && last.equals(web.getLastLoadedUrl()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return web.getLastLoadedUrl();
    }

    @Test
    public void pushOpensTheSeriesAndItsPageSubscribesThroughTheBridge() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), VideoSubscribeDetailActivity.class)
                .putExtra("from_notification", true).putExtra("tsid", 42L).putExtra("title", "Show");
        VideoSubscribeDetailActivity page = Robolectric.buildActivity(VideoSubscribeDetailActivity.class, push).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        String detail = web.getLastLoadedUrl();
        // The detail page must come from the rule's server and name the series from the intent's
        // tsid extra, ending in tsid=42.
        assertTrue(detail, detail.startsWith(server.url() + "/") && detail.endsWith("tsid=42"));
        // Calls on this object stand in for calls made by the page's script.
        SubscribeJSBridge bridge = (SubscribeJSBridge) web.getJavascriptInterface("__kstvs");

        // subscribe_add answers "1" at once; the server's verdict arrives later as the javascript:
        // URL checked on the next line.
        assertEquals("1", bridge.subscribe_add("{\"tsid\":42}"));
        assertEquals("javascript:__kstvs_callback_on_like(\"success\")", answer(web, detail));
        assertEquals("1", bridge.subcribe_check("{\"tsid\":42}"));
        assertTrue(SubscribeDatabase.getSeriesIds().contains(42L));
        assertEquals(SubscribeState.HAVESUB_NOUPDATE, manager.getUpdateInfo(1).state);

        bridge.subscribe_delete("{\"tsid\":42}");
        // The like callback URL is the baseline here, so answer waits for the unlike callback that
        // follows it.
        assertEquals("javascript:__kstvs_callback_on_unlike(\"success\")", answer(web, web.getLastLoadedUrl()));
        assertEquals("0", bridge.subcribe_check("{\"tsid\":42}"));
    }

    @Test
    public void refusedOrUnansweredSubscribeIsNotKept() throws Exception {
        // The server refuses this unknown series, and the callback gets result code 1 with reason
        // 500.
        assertArrayEquals(new int[] {1, 500}, await(true, 44)); // a series the server doesn't hold
        server.stop();
        // With the server stopped no reply comes, which is reported as reason 0 with the same
        // result code 1.
        assertArrayEquals(new int[] {1, 0}, await(true, 43));
        assertFalse(manager.isSubscribed(44) || manager.isSubscribed(43));
    }
}
