package com.drarivik.browser.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cmcm.assistant.R;
import com.cmcm.onews.model.ONews;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.screen.BrowserActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** A news item opened from the home list shows its detail page, against the loopback news server. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = new NewsServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        server.stop();
    }

    @Test
    public void theDetailPageRendersTheServersArticle() throws Exception {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // a device's network has a type name, the host's has none
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) browser.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ONews news = new ONews();
        news.G("n001");
        news.setTitle("国产大飞机完成新一轮试飞");
        LockNewsDetailActivity.launchFromHome(browser, news);
        Intent intent = shadowOf(browser).getNextStartedActivity();
        LockNewsDetailActivity activity = Robolectric.buildActivity(LockNewsDetailActivity.class, intent).setup().get();
        NewsDetailView detail = ((KNewsLocalWebView) activity.findViewById(R.id.web_view)).detailView;
        android.webkit.WebView page = (android.webkit.WebView) detail.webView.getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("article_detail.html"));

        new NewsDetailView.JSInterface(detail).start(); // the page's script, which Robolectric does not run
        // the page is handed the article (then the recommendations below it) as script calls
        for (int i = 0; i < 200 && detail.currentNews == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("央视新闻", detail.currentNews.getSource());
        assertEquals("<p>试飞任务顺利完成，各项数据正常。</p>", detail.currentNews.getContent());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("__ksnews_callback"));
    }
}
