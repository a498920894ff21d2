/*
 * Runs the news SDK's loaders against the server that NewsServerRule provides, calling them
 * through NewsLoaderSession and ONewsDetailLoader as the app does. Each test turns a callback into
 * a blocking call by waiting on a latch. The tests cover a first page followed by the next page by
 * offset, a pull that returns only items newer than those stored, an item's detail copied onto a
 * list item, and the result when the configured server port is closed.
 */
package com.cmcm.onews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cmcm.onews.loader.ONewsDetailLoader;
import com.cmcm.onews.loader.i;
import com.cmcm.onews.loader.m;
import com.cmcm.onews.loader.o;
import com.cmcm.onews.loader.q;
import com.cmcm.onews.loader.r;
import com.cmcm.onews.loader.s;
import com.cmcm.onews.loader.u;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.NewsSdk;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.news.sdk.NewsLoaderSession;

import newsserver.NewsServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The news SDK stand-in against the news server stand-in, called the way SDKNewsManager calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsSdkTest {
    /**
     * Built once per test instance and passed to the SDK, every loader and the session, so they
     * all use the same scenario.
     */
    private final ONewsScenario scenario = ONewsScenario.a((byte) 0);
    @Rule
    public final NewsServerRule server = new NewsServerRule();

    @Before
    public void startServer() throws Exception {
        NewsSdk.INSTAMCE.c(scenario);
    }

    @Test
    public void loadsAChannelsFeedThenMoreByOffset() throws Exception {
        m first = new m(scenario);
        first.b(true);
        List<ONews> page = feed(first.e().a(3).h("")).a();
        u.a(page);
        // Three ids come back for a request built with 3.
        assertEquals(Arrays.asList("n0t1", "n001", "n002"), ids(page));
        assertEquals("国产大飞机完成新一轮试飞", page.get(1).getTitle());
        assertEquals("央视新闻", page.get(1).v());
        // Image URLs are expected under the server's own url, so the app fetches them from the
        // same server.
        assertEquals(server.url() + "/img/n001.png", page.get(1).getImages().get(0));

        m more = new m(scenario);
        // Passes the offset of the last item on the first page, so the next page continues with
        // n003 after n002.
        more.a(true, page.get(2).getOffset(), 1000);
        more.b(true);
        List<ONews> values = new ArrayList<ONews>();
        u.b(values, feed(more.f().a(3).h("")).a());
        assertEquals(Arrays.asList("n003", "n004", "n005"), ids(values));
    }

    @Test
    public void pullsOnlyItemsNewerThanTheStoredOnes() throws Exception {
        // The first load stores a page. The pull after it returns only the two ids not in that
        // page, and a second pull returns an empty list with h() true.
        feed(new m(scenario).b(true).e().a(3).h(""));
        q fresh = feed(new m(scenario).b(true).g().a(3).h(""));
        assertEquals(Arrays.asList("n0f1", "n0f2"), ids(fresh.a()));
        q again = feed(new m(scenario).b(true).g().a(3).h(""));
        assertTrue(again.h());
        assertTrue(again.a().isEmpty());
    }

    @Test
    public void loadsAnItemsDetailOntoItsListItem() throws Exception {
        i loader = new i(scenario);
        loader.a().add("n001");
        q data = detail(loader);
        // g() is false here and true in the unreachable-server case below.
        assertFalse(data.g());
        ONews detail = data.b.c().get(0);
        // Copies the detail's fields onto a fresh item, then reads the body and comment count back
        // from that item.
        ONews listed = new ONews();
        listed.ae(detail.al());
        listed.N(detail.R());
        assertEquals("<p>试飞任务顺利完成，各项数据正常。</p>", listed.getBody());
        assertEquals("12", listed.getCommentCount());
    }

    @Test
    public void anUnreachableServerReachesTheDetailCallbackAsNoNetwork() throws Exception {
        // Binding port 0 takes a free port, and closing the socket leaves a port nothing listens
        // on, so connections to it are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // System.setProperty changes the whole JVM, so the closed port stays configured after this
        // test.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        i loader = new i(scenario);
        loader.a().add("n001");
        q data = detail(loader);
        assertTrue(data.g());
        assertTrue(data.a().isEmpty());
    }

    /** Runs a feed request through the app's loader session and waits for its result. */
    private q feed(s request) throws InterruptedException {
        // The one-element array carries the callback's result out of the anonymous class. The
        // latch releases the waiting thread once the callback has run.
        final q[] result = new q[1];
        final CountDownLatch done = new CountDownLatch(1);
        NewsLoaderSession.getInstance().executeLoader(scenario, new r() {
            @Override
            protected void a(s request, o data) {
                result[0] = (q) data;
                done.countDown();
            }
        }, request, false);
        // Fails the test if no callback arrives within 10 s, rather than returning null.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    private q detail(i loader) throws InterruptedException {
        final q[] result = new q[1];
        final CountDownLatch done = new CountDownLatch(1);
        new ONewsDetailLoader() {
            @Override
            protected void a(q data) {
                result[0] = data;
                done.countDown();
            }
        }.execute(loader);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    /**
     * Collects b() of each item; the assertions compare these with ids such as n001.
     */
    private static List<String> ids(List<ONews> items) {
        List<String> ids = new ArrayList<String>();
        for (ONews item : items) {
            ids.add(item.b());
        }
        return ids;
    }
}
