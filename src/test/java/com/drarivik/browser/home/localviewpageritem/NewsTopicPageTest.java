package com.drarivik.browser.home.localviewpageritem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cmcm.onews.model.ONews;
import com.drarivik.browser.news.NewsItem;

import newsserver.NewsServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** A topic page's bridge reads and opens addresses of the page's own origin only. */
@RunWith(RobolectricTestRunner.class)
public class NewsTopicPageTest {
    @Rule
    public final NewsServerRule server = new NewsServerRule();

    @Test
    public void theBridgeKeepsToThePagesOrigin() throws Exception {
        // Sets the page url to /topic.html on the rule's server, which fixes the page's origin for
        // the checks below.
        ONews news = new ONews().b(new JSONObject().put("contentid", "t1").put("url", server.url() + "/topic.html"));
        NewsTopicPage page = new NewsTopicPage(RuntimeEnvironment.getApplication(), NewsItem.fromONews(news, null));
        NewsTopicPage$JSInterface js = new NewsTopicPage$JSInterface(page);
        ShadowWebView web = shadowOf((WebView) page.webView.getChildAt(0));

        // the same server under another host name is another origin
        js.httpGet(server.url().replace("127.0.0.1", "localhost") + "/img/n002b.png", "away");
        js.httpGet(server.url() + "/img/n002b.png", "own");
        // Polls for up to 800 × 25 ms = 20 s until the last script evaluated is a call to the
        // "own" callback.
        for (int i = 0; i < 800 && !String.valueOf(web.getLastEvaluatedJavascript()).startsWith("own("); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The own answer must be longer than an empty call, so the fetched image's data came back.
        // The assert's message is the script itself.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().length() > "own(\"\")".length());
        js.httpGet(server.url().replace("127.0.0.1", "localhost") + "/img/n002b.png", "away");
        ShadowLooper.idleMainLooper();
        // Asked after only one idle, with no wait for the network, the localhost request's
        // callback is given an empty string.
        assertEquals("away(\"\")", web.getLastEvaluatedJavascript());

        js.loadUrl("http://pages.example/x.html");
        js.loadUrl(server.url() + "/next.html");
        ShadowLooper.idleMainLooper();
        assertEquals(server.url() + "/next.html", web.getLastLoadedUrl());
    }
}
