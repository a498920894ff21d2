package com.drarivik.media.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.media.major.MediaEngine;
import com.drarivik.media.playlist.ISubscribeCallback;
import com.drarivik.media.subscribe.dataBase.SubscribeDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Subscriptions, from the series page a push opens, go to the subscription server (on loopback) and are kept in the app's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeManagerTest {
    private final MockWebServer server = new MockWebServer();
    private final Queue<MockResponse> answers = new ConcurrentLinkedQueue<MockResponse>();
    private final Queue<String> paths = new ConcurrentLinkedQueue<String>();
    private final SubscribeManager manager = MediaEngine.getInstance().getSubscribeManager();

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // other parts of the app may call the server too: the subscription calls get the answers queued
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith("/api/subscribe")) {
                    return new MockResponse().setResponseCode(404);
                }
                paths.add(request.getPath());
                return answers.remove();
            }
        });
        server.start();
        System.setProperty(ServerSetting.PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        server.shutdown();
    }

    private int[] await(boolean subscribe, long tsid) throws InterruptedException {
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
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    /** The page's script as the web view runs it: the bridge's answer, once the server has replied. */
    private static String answer(ShadowWebView web, String last) throws InterruptedException {
        for (int i = 0; i < 500 && last.equals(web.getLastLoadedUrl()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return web.getLastLoadedUrl();
    }

    @Test
    public void pushOpensTheSeriesAndItsPageSubscribesThroughTheBridge() throws Exception {
        answers.add(new MockResponse().setBody("{\"ret\":0}"));
        answers.add(new MockResponse().setBody("{\"ret\":0}"));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), VideoSubscribeDetailActivity.class)
                .putExtra("from_notification", true).putExtra("tsid", 42L).putExtra("title", "Show");
        VideoSubscribeDetailActivity page = Robolectric.buildActivity(VideoSubscribeDetailActivity.class, push).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        String detail = web.getLastLoadedUrl();
        assertTrue(detail, detail.startsWith(server.url("/").toString()) && detail.endsWith("tsid=42"));
        SubscribeJSBridge bridge = (SubscribeJSBridge) web.getJavascriptInterface("__kstvs");

        assertEquals("1", bridge.subscribe_add("{\"tsid\":42}"));
        assertEquals("javascript:__kstvs_callback_on_like(\"success\")", answer(web, detail));
        assertEquals("/api/subscribe?act=add&tsid=42&from=8", paths.remove());
        assertEquals("1", bridge.subcribe_check("{\"tsid\":42}"));
        assertTrue(SubscribeDatabase.getSeriesIds().contains(42L));
        assertEquals(SubscribeState.HAVESUB_NOUPDATE, manager.getUpdateInfo(1).state);

        bridge.subscribe_delete("{\"tsid\":42}");
        assertEquals("javascript:__kstvs_callback_on_unlike(\"success\")", answer(web, web.getLastLoadedUrl()));
        assertEquals("/api/subscribe?act=delete&tsid=42&from=0", paths.remove());
        assertEquals("0", bridge.subcribe_check("{\"tsid\":42}"));
    }

    @Test
    public void refusedSubscribeIsNotKept() throws Exception {
        answers.add(new MockResponse().setResponseCode(503));
        answers.add(new MockResponse().setBody("{\"ret\":3}"));

        int[] result = await(true, 43);
        assertEquals(1, result[0]);
        assertEquals(503, result[1]);
        assertEquals(1, await(true, 43)[0]);
        assertFalse(manager.isSubscribed(43));
    }
}
