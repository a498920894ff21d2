/*
 * Opens a BrowserActivity on a URL and replays the page-load callbacks on the tab's web view. It
 * then plays the page's side by calling the registered Java interfaces directly. Each test checks
 * what the browser does in reply: the scripts it evaluates, the views it adds, the intents it
 * starts, and what it stores in history, block rules, downloads or the icon provider. Work crosses
 * to the main looper, so helpers either step its tasks one at a time or idle it in bounded polling
 * loops.
 */
package com.drarivik.media_webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ScrollStateManager;
import com.drarivik.browser.MainController;
import com.drarivik.browser.enter.DataManager;
import com.drarivik.browser.filter.UrlFilterManager;
import com.drarivik.browser.model.impl.WebAppIcon;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.startup.StartupTaskScheduler;
import com.drarivik.browser.urlfilter.UrlKeywordLookup;
import com.drarivik.browser.webui_interface.WebAppIconJavaInterface;
import com.drarivik.download.DownloadManager;
import com.drarivik.media.major.KVideoPlayerActivity;
import com.drarivik.media.manager.VideoHistoryItem;
import com.drarivik.media.manager.VideoHistoryManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;

import newsserver.NewsServerRule;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The page scripts of a browser tab: video sniffing and play history, ad block, web-app icons. */
@RunWith(RobolectricTestRunner.class)
public class PageScriptsTest {
    @Rule
    public NewsServerRule news = new NewsServerRule();
    /**
     * Set by open, which every test calls before tearDown runs the activity down.
     */
    private ActivityController<BrowserActivity> browser;

    @After
    public void tearDown() {
        browser.pause().stop().destroy();
        // the X5 core load this browser started would still hold back a later splash in this JVM
        StartupTaskScheduler.runTask("x5core");
    }

    /** The browser with the page open in its tab, as a VIEW intent opens it; the page has loaded. */
    private WebView open(String url) {
        // setup runs create, start and resume with the VIEW intent, the path an outside link takes
        // into the browser.
        browser = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        ShadowLooper.idleMainLooper();
        MainController mc = browser.get().getMainController();
        // The tab's KWebView holds the platform WebView as its first child; that child's shadow
        // keeps the clients and interfaces the browser installed.
        WebView web = (WebView) mc.getCurrentTab().getKWebView().getWebView().getChildAt(0);
        // The shadow web view loads nothing, so the browser's own client callbacks are invoked by
        // hand in a real load's order: started, title received, finished.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page");
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return web;
    }

    /** Runs the main thread's tasks one by one until the page has run a script holding the text. */
    private static boolean ran(ShadowWebView web, String text) throws InterruptedException {
        // Runs at most 500 rounds. A busy looper gets one task per round, so a matching script is
        // seen before later tasks overwrite the last evaluated one. An idle looper just waits 10
        // ms for background work.
        for (int i = 0; i < 500; i++) {
            String last = web.getLastEvaluatedJavascript();
            if (last != null && last.contains(text)) {
                return true;
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given string; returns
        // null when nothing under the view matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 2000 rounds of 10 ms, about twenty seconds, idling the main looper after each
        // sleep; the final call re-checks so that a timeout fails the test.
        for (int i = 0; i < 2000 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void videoPageGetsTheSniffScriptItsVideoShowsTheBarAndItsPlayIsRecorded() throws Exception {
        String page = "http://v.qq.com/x/page/1.html";
        WebView web = open(page);
        // The video-sniffing script is recognised by the onVideoFound callback name it contains.
        assertTrue(ran(shadowOf(web), "onVideoFound"));
        InjectJSEx js = (InjectJSEx) shadowOf(web).getJavascriptInterface("InjectJSEx");

        // Status 1 reports a found video; current_time 3 is in seconds and reaches the player
        // intent as 3000 ms.
        js.onVideoFound("{\"status\":1,\"weburl\":\"\",\"title\":\"T\",\"src\":\"http://v.qq.com/1.mp4\",\"current_time\":3}");
        ShadowLooper.idleMainLooper();
        View tab = browser.get().getMainController().getCurrentTab().getKWebView();
        // The bar text is built from the title with the same string resource the browser uses, so
        // the match must be exact.
        assertNotNull(find(tab, browser.get().getString(R.string.scripts_video_found, "T")));
        // Tapping play on the bar starts the player activity with the sniffed source and position.
        find(tab, browser.get().getString(R.string.scripts_play)).performClick();
        Intent player = shadowOf(browser.get()).getNextStartedActivity();
        assertEquals(KVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://v.qq.com/1.mp4", player.getStringExtra("video_source"));
        assertEquals(3000L, player.getLongExtra("played_time", 0));

        // Play and pause also report progress in seconds; pausing at 5 of 60 leaves the page's
        // history entry at 5000 ms.
        assertTrue(js.onVideoPlay(page, "http://v.qq.com/1.mp4", "T", 1, 60));
        assertTrue(js.onVideoPause(5, 60));
        VideoHistoryItem item = VideoHistoryManager.getInstance().getHistoryByUrl(page);
        assertEquals(5000L, item.position);
    }

    @Test
    public void blockedElementShowsTheToastAndCancelLiftsTheRuleOnThatPage() throws Exception {
        final String page = "http://news.example/a.html?x=1#top";
        final String ad = "http://cdn.example/ad/banner.png";
        WebView web = open(page);
        InjectJSEx js = (InjectJSEx) shadowOf(web).getJavascriptInterface("InjectJSEx");
        final UrlKeywordLookup rules = UrlKeywordLookup.getInstance();
        // Before any block, another image on this page matches no rule, so a later match comes
        // from blockURL alone.
        assertFalse(rules.matchBlockRule("img", "http://cdn.example/photo.png", UrlFilterManager.filterUrl(page)));

        // Blocking shows a toast with a cancel button, which appears only after main-thread work
        // runs, hence the wait.
        js.blockURL("img", ad, "");
        await(() -> browser.get().findViewById(R.id.cancelBlockButton) != null);
        browser.get().findViewById(R.id.cancelBlockButton).performClick();
        // The click removes the button at once.
        assertNull(browser.get().findViewById(R.id.cancelBlockButton));
        // Checked against the page address without its query or fragment, the rule stops applying
        // on this page once the cancel has been processed.
        await(() -> !rules.matchBlockRule("img", ad, UrlFilterManager.filterUrl("http://news.example/a.html")));
        // The rule itself remains for other sites, so the ad still matches there.
        assertTrue(rules.matchBlockRule("img", ad, UrlFilterManager.filterUrl("http://other.example/")));
    }

    @Test
    public void trustedPageDownloadsTheApkItNames() throws Exception {
        WebView web = open("http://m.news.liebao.cn/app.html");
        InjectJSEx js = (InjectJSEx) shadowOf(web).getJavascriptInterface("InjectJSEx");
        // The APK is named on the rule's server, and the download task is looked up by that same
        // URL.
        String apk = news.url() + "/files/game.apk";
        js.downloadAPK("com.example.game", apk);
        assertNotNull(DownloadManager.getInstance().getTask(apk));
    }

    @Test
    public void pageIconIsStoredByHostForTheDesktop() throws Exception {
        MockWebServer server = new MockWebServer();
        // A real 64×64 PNG is served so that decoding the fetched icon yields a bitmap.
        Bitmap icon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Two identical replies, one for each setIcon fetch, used in request order.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        // a news list an earlier test left mid-fling holds image loads back until it settles
        ScrollStateManager.release();
        try {
            String page = "http://m.example.com/app";
            WebView web = open(page);
            // The icon script is recognised by the interface name it refers to.
            assertTrue(ran(shadowOf(web), "FaveIconJavaInterface"));
            WebAppIconJavaInterface bridge = (WebAppIconJavaInterface) shadowOf(web).getJavascriptInterface(
                    WebAppIconJavaInterface.INTERFACE_NAME);
            bridge.setIcon(server.url("/icon.png").toString(), "64x64", "image/png", 2, "Ex", "m.example.com", page, "Ex", "1");
            // The icon is stored only after it has been fetched off the main thread, so the query
            // is polled.
            await(() -> DataManager.getInstance().getIconProvider().queryIcon("m.example.com") != null);
            WebAppIcon stored = DataManager.getInstance().getIconProvider().queryIcon("m.example.com");
            assertEquals("Ex", stored.getName());
            assertNotNull(stored.getIcon());
            // The icon is kept under the host given, so another host finds nothing.
            assertNull(DataManager.getInstance().getIconProvider().queryIcon("other.example.com"));

            // a name longer than five characters is asked of the icon server, which has no icon for the host
            bridge.setIcon(server.url("/icon2.png").toString(), "64x64", "image/png", 2, "Ex", "www.example.org",
                    "http://www.example.org/app", "Example Page", "1");
            await(() -> DataManager.getInstance().getIconProvider().queryIcon("www.example.org") != null);
            // The name stored is the one passed after the page URL, here "Example Page".
            assertEquals("Example Page", DataManager.getInstance().getIconProvider().queryIcon("www.example.org").getName());
        } finally {
            server.shutdown();
        }
    }
}
