/*
 * Checks KSVolleyHelper against a local MockWebServer. One dispatcher answers each path, and any
 * other path gets 500. The first test queues string, JSON, byte and failing requests, whose
 * listeners report back on the main looper. The second calls fetchBytes, which returns its bytes
 * directly and throws HttpError. The await helper idles the main looper until each answer arrives.
 */
package com.drarivik.browser.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.drarivik.base.http.HttpError;
import com.drarivik.base.utils.ContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** KSVolleyHelper against a loopback server: text, JSON and bytes, and a server error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KSVolleyHelperTest {
    /**
     * JUnit makes a new test object per test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // "/broken" has no case of its own and falls to the default 500.
                switch (request.getPath()) {
                    case "/text":
                        return new MockResponse().setBody("hello");
                    case "/json":
                        return new MockResponse().setBody("{\"code\":0}");
                    case "/bytes":
                        String key = request.getHeader("X-Key");
                        // The third byte echoes the length of the X-Key header, or 0 when it is
                        // missing, so the test can see whether the caller's headers were sent.
                        return new MockResponse().setBody(new Buffer().write(new byte[] {1, 2, key == null ? 0 : (byte) key.length()}));
                    default:
                        return new MockResponse().setResponseCode(500);
                }
            }
        });
        // The server must be started before server.url() is called.
        server.start();
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void fetchesTextJsonAndBytesAndReportsAServerError() throws Exception {
        KSVolleyHelper helper = KSVolleyHelper.getInstance();
        final AtomicReference<Object> text = new AtomicReference<Object>();
        final AtomicReference<Object> json = new AtomicReference<Object>();
        final AtomicReference<Object> bytes = new AtomicReference<Object>();
        final AtomicReference<Object> error = new AtomicReference<Object>();
        helper.addStringRequest(server.url("/text").toString(), stringListener(text));
        helper.addJsonRequest(server.url("/json").toString(), new KSVolleyHelper.VolleyHelperListener() {
            @Override
            public void onSuccess(JSONObject result) {
                json.set(result);
            }

            @Override
            public void onError(int statusCode, String statusMsg) {
                // onError stores the message as a String, so an error here would make the
                // JSONObject cast below fail.
                json.set(statusMsg);
            }
        });
        // Null headers mean no X-Key, so the expected third byte is 0.
        helper.addByteRequest(server.url("/bytes").toString(), null, new KSVolleyHelper.VolleyHelperByteReqeuestListener() {
            @Override
            public void onSuccess(byte[] result) {
                bytes.set(result);
            }

            @Override
            public void onError(int statusCode, String statusMsg) {
                bytes.set(statusMsg);
            }
        });
        // The 500 reaches onError, and stringListener turns it into "error " plus the message.
        helper.addStringRequest(server.url("/broken").toString(), stringListener(error));

        assertEquals("text", "hello", await(text));
        assertEquals(0, ((JSONObject) await(json)).getInt("code"));
        assertArrayEquals(new byte[] {1, 2, 0}, (byte[]) await(bytes));
        // Volley maps a 500 to ServerError, whose name becomes the expected message.
        assertEquals("error com.android.volley.ServerError", await(error));
    }

    @Test
    public void fetchBytesSendsTheCallersHeadersAndThrowsOnAServerError() throws Exception {
        final AtomicReference<Object> fetched = new AtomicReference<Object>();
        final AtomicReference<Object> failed = new AtomicReference<Object>();
        // fetchBytes returns its result directly, so it runs on its own thread while the test
        // thread waits in await, which keeps idling the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                KSVolleyHelper helper = KSVolleyHelper.getInstance();
                // "abcd" has length 4, so the expected body is 1, 2, 4.
                fetched.set(helper.fetchBytes(server.url("/bytes").toString(), Request.Method.GET, Collections.singletonMap("X-Key", "abcd")));
                try {
                    helper.fetchBytes(server.url("/broken").toString(), Request.Method.GET, null);
                    // This marker is set only if no exception was thrown, which makes the
                    // instanceof check below fail.
                    failed.set("no error");
                } catch (HttpError e) {
                    failed.set(e);
                }
            }
        }).start();
        assertArrayEquals(new byte[] {1, 2, 4}, (byte[]) await(fetched));
        assertTrue(await(failed) instanceof HttpError);
    }

    private static KSVolleyHelper.VolleyHelperStringReqeuestListener stringListener(final AtomicReference<Object> into) {
        return new KSVolleyHelper.VolleyHelperStringReqeuestListener() {
            @Override
            public void onSuccess(String result) {
                into.set(result);
            }

            @Override
            public void onError(int statusCode, String statusMsg) {
                into.set("error " + statusMsg);
            }
        };
    }

    /** Runs the main looper, where Volley delivers, until the answer arrives (at most 10 s). */
    private static Object await(AtomicReference<Object> answer) throws InterruptedException {
        // Up to 1000 passes of 10 ms each, about 10 seconds.
        for (int i = 0; i < 1000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (answer.get() == null) {
            fail("no answer");
        }
        return answer.get();
    }
}
