package com.drarivik.browser.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.cmcm.assistant.R;
import com.cmcm.onews.model.ONews;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.screen.BrowserActivity;

import newsserver.NewsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** A news item opened from the home list shows its detail page, against the loopback news server. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    @Rule
    public final NewsServerRule server = new NewsServerRule();

    @Test
    public void theDetailPageRendersTheServersArticle() throws Exception {
        NewsDetailView detail = open("n001");
        android.webkit.WebView page = (android.webkit.WebView) detail.webView.getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("article_detail.html"));
        // the page is handed the article (then the recommendations below it) as script calls
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("__ksnews_callback"));
        assertEquals("央视新闻", detail.currentNews.getSource());
        assertEquals("<p>试飞任务顺利完成，各项数据正常。</p>", detail.currentNews.getContent());
        // one back leaves the article: the lock page holds it alone, with no list below
        ((Activity) detail.getContext()).onBackPressed();
        assertTrue(((Activity) detail.getContext()).isFinishing());
    }

    @Test
    public void aDeletedItemSaysSoAndAFailedLoadOffersRetry() throws Exception {
        open("gone");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.newsSDK_news_is_deleted), ShadowToast.getTextOfLatestToast());

        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        NewsDetailView detail = open("n001");
        View retry = detail.findViewById(R.id.reload_button);
        waitFor(() -> retry.isShown());
        System.setProperty(ServerSetting.PROPERTY, server.url());
        retry.performClick();
        waitFor(() -> detail.currentNews != null);
        assertEquals("央视新闻", detail.currentNews.getSource());
    }

    @Test
    public void theRecommendationsBelowTheArticleLoadAndOpen() throws Exception {
        NewsDetailView detail = open("n001");
        android.webkit.WebView page = (android.webkit.WebView) detail.webView.getChildAt(0);
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("__ksnews_callback_hot_recomd_list"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("n002"));
        new NewsDetailView.JSInterface(detail).showDetail("n002"); // the page's click on that row
        ShadowLooper.idleMainLooper();
        new NewsDetailView.JSInterface(detail).start(); // the newly loaded page asks for its article
        waitFor(() -> detail.currentNews != null && "n002".equals(detail.currentNews.getContentId()));
    }

    /** Opens an item from the running browser's home as the list does, and starts its page's script. */
    private NewsDetailView open(String id) {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // a device's network has a type name, the host's has none
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) browser.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ONews news = new ONews();
        news.G(id);
        LockNewsDetailActivity.launchFromHome(browser, news);
        Intent intent = shadowOf(browser).getNextStartedActivity();
        LockNewsDetailActivity activity = Robolectric.buildActivity(LockNewsDetailActivity.class, intent).setup().get();
        NewsDetailView detail = ((KNewsLocalWebView) activity.findViewById(R.id.web_view)).detailView;
        new NewsDetailView.JSInterface(detail).start(); // the page's script, which Robolectric does not run
        return detail;
    }

    /** Opens an item's lock page from the browser as a list of web items does (launchWebList). */
    static LockNewsDetailActivity openWebList(Activity browser, ONews news) {
        LockNewsDetailActivity.launchWebList(browser, news);
        return Robolectric.buildActivity(LockNewsDetailActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
