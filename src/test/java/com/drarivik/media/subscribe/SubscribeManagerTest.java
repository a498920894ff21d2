package com.drarivik.media.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.media.major.MediaEngine;
import com.drarivik.media.playlist.ISubscribeCallback;
import com.drarivik.media.subscribe.dataBase.SubscribeDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Subscriptions go to the subscription server (on loopback) and are kept in the app's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeManagerTest {
    private final MockWebServer server = new MockWebServer();
    // the subscription server's answers, in order; other requests (the app's own background work) get none
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<MockResponse>();
    private final BlockingQueue<String> asked = new LinkedBlockingQueue<String>();
    private final SubscribeManager manager = MediaEngine.getInstance().getSubscribeManager();

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith("/api/subscribe")) {
                    return new MockResponse().setResponseCode(404);
                }
                asked.add(request.getPath());
                MockResponse answer = answers.poll();
                return answer == null ? new MockResponse().setResponseCode(404) : answer;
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

    @Test
    public void subscribeAndUnsubscribeAreKept() throws Exception {
        answers.add(new MockResponse().setBody("{\"ret\":0}"));
        answers.add(new MockResponse().setBody("{\"ret\":0}"));

        assertEquals(0, await(true, 42)[0]);
        assertEquals("/api/subscribe?act=add&tsid=42&from=8", asked.take());
        assertTrue(manager.isSubscribed(42));
        assertTrue(SubscribeDatabase.getSeriesIds().contains(42L));
        assertEquals(SubscribeState.HAVESUB_NOUPDATE, manager.getUpdateInfo(1).state);

        assertEquals(0, await(false, 42)[0]);
        assertEquals("/api/subscribe?act=delete&tsid=42&from=0", asked.take());
        assertFalse(manager.isSubscribed(42));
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
