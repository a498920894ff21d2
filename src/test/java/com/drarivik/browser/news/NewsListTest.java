package com.drarivik.browser.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.c;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.MainController;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.home.HomeDataUpdater;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.BrowserActivityTest;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.news.sdk.NewsScenarioManager;
import com.drarivik.browser.news.sdk.PreloadCache;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.view.CityLocalSectionListView;

import newsserver.NewsServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The news lists, made as HomeView and KNewsListView make them, against the loopback news server. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    @Rule
    public final NewsServerRule server = new NewsServerRule();
    private Activity activity;
    private HomeView home;
    private NewsListController controller;
    private NewsListView list;

    @Before
    public void setUp() throws Exception {
        // the start's loads (and an earlier test's) end in the background first; then 推荐 holds only the
        // first page that the start preloads (StartupManager.initNews), whichever of them answered last
        TaskExecutor.init();
        TaskExecutor.getWorkHandler().removeCallbacksAndMessages(null);
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(TaskExecutor.class, "pool");
        await(() -> pool.getActiveCount() == 0);
        new SDKNewsManager(0, NewsListView.PAGE_SIZE, null).release();
        new PreloadCache(0).startPreload(8);
        await(() -> c.b().savedAt(NewsScenarioManager.getInstance().getScenario(0)) != 0);
        // the home of the browser the launcher starts builds its lists once its controller is made
        activity = BrowserActivityTest.launch().get();
        home = BrowserActivity.getInstance().getMainController().getHomeViewController().getHomeView();
        controller = home.getNewsListsController();
        list = controller.getCurrentListView();
        waitFor(list, "n007");
        // the list's own first refresh ends before a test starts another load
        await(() -> !list.pullToRefreshList.isRefreshing());
    }

    @Test
    public void theFirstChannelShowsTheServersRows() {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            texts.addAll(texts(list.adapter.getView(i, null, list.listView)));
        }
        assertTrue(texts.toString(), texts.contains("国产大飞机完成新一轮试飞"));
        assertTrue(texts.toString(), texts.contains("央视新闻"));
    }

    @Test
    public void theFirstPullPutsTheNewItemsOnTopWithTheCount() throws Exception {
        // once the cached rows show, the list pulls for newer items as a pull-down does; a second
        // pull finds none newer on the server
        waitFor(list, "n0f1");
        await(() -> !list.pullToRefreshList.isRefreshing());
        // the pinned item stays first, the new ones come before the older ones
        assertEquals(ids(list).toString(), "[n0t1, n0f1, n0f2]", ids(list).subList(1, 4).toString());
        assertEquals("更新了2条内容", list.pullToRefreshList.getHeaderText().toString());

        // a first page the start asks again (1 s after resume) answers after the pull; the next pull
        // asks for items newer than the newest shown, and lists none twice
        ONewsScenario scenario = NewsScenarioManager.getInstance().getScenario(0);
        long saved = c.b().savedAt(scenario);
        NewsHelper.loadDelayed();
        await(() -> c.b().savedAt(scenario) != saved);
        controller.refreshNews();
        await(() -> !list.pullToRefreshList.isRefreshing());
        assertEquals(ids(list).toString(), new HashSet<String>(ids(list)).size(), ids(list).size());
    }

    @Test
    public void firstPagesAnsweringLateAtTheStartListNoRowTwice() throws Exception {
        // the browser started from the launcher again while first pages answer 4 s late: 推荐's first
        // page is asked by the start (StartupManager.initNews), the engine's start (DataUpdater's
        // first run) and the resume 1 s later (NewsHelper.loadDelayed); the list waits for the
        // engine's, and the start's answer had it wait for one more, listed on top of the same rows
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(TaskExecutor.class, "pool");
        await(() -> pool.getActiveCount() == 0);
        new SDKNewsManager(0, NewsListView.PAGE_SIZE, null).release();
        server.delayFirstPages(4000);
        new PreloadCache(0).startPreload(8);
        Thread.sleep(500); // the engine starts after the start's preload has gone out
        HomeDataUpdater.getInstance().start();
        BrowserEngine.getInstance().refreshHomeData();
        BrowserActivityTest.launch();
        NewsHelper.loadDelayed();
        NewsListController started = BrowserActivity.getInstance().getMainController().getHomeViewController().getHomeView().getNewsListsController();
        NewsListView late = started.getCurrentListView();
        for (int i = 0; i < 100 && !ids(late).contains("n007"); i++) {
            Thread.sleep(200); // the main thread busy with the start: answers wait a while to show
            ShadowLooper.idleMainLooper();
        }
        // a pull right after the list shows, another once every first page has answered
        started.refreshNews();
        await(() -> !late.pullToRefreshList.isRefreshing());
        await(() -> PreloadCache.getCache(NewsScenarioManager.getInstance().getScenario(0)) == null && pool.getActiveCount() == 0);
        started.refreshNews();
        await(() -> !late.pullToRefreshList.isRefreshing());
        assertEquals(ids(late).toString(), new HashSet<String>(ids(late)).size(), ids(late).size());
    }

    @Test
    public void nightModeRestylesTheRowsAndTipRowsAndDayModeTakesTheNightBackgroundBack() throws Exception {
        waitFor(list, "n0f1");
        await(() -> !list.pullToRefreshList.isRefreshing());
        int row = ids(list).indexOf("n001");
        MainController main = BrowserActivity.getInstance().getMainController();
        assertTrue(texts(list.listView).contains(activity.getString(R.string.news_hot_tip)));
        assertRowsOnScreen(R.color.news_list_bg_day, R.color.news_tip_bg, R.color.news_title_day);
        try {
            BrowserSettings.getInstance().setNightMode(true); // what the menu's 夜间模式 does
            main.applyNightMode();
            assertRowsOnScreen(R.color.news_list_bg_night, R.color.news_list_bg_night, R.color.news_title_night);
            View drawnAtNight = list.adapter.getView(row, null, list.listView);
            BrowserSettings.getInstance().setNightMode(false);
            main.applyNightMode();
            assertRowsOnScreen(R.color.news_list_bg_day, R.color.news_tip_bg, R.color.news_title_day);
            // the list hands a row drawn at night back for another row
            View rebound = list.adapter.getView(row, drawnAtNight, list.listView);
            assertEquals(activity.getColor(R.color.news_list_bg_day), ((ColorDrawable) rebound.getBackground()).getColor());
        } finally {
            BrowserSettings.getInstance().setNightMode(false);
        }
    }

    /** Every row the list shows, the tip rows (为你推荐) too: its background (a tip row's, tip) and its title's colour. */
    private void assertRowsOnScreen(int background, int tip, int title) {
        for (int i = 0; i < list.listView.getChildCount(); i++) {
            View view = list.listView.getChildAt(i);
            if (view.getTag() instanceof NewsViewHolder) {
                boolean tipRow = view.findViewById(R.id.news_source) == null; // made from news_list_tip_item
                assertEquals(texts(view).toString(), activity.getColor(tipRow ? tip : background), ((ColorDrawable) view.getBackground()).getColor());
                assertEquals(texts(view).toString(), activity.getColor(title), ((NewsViewHolder) view.getTag()).titleView.getCurrentTextColor());
            }
        }
    }

    @Test
    public void reachingTheEndLoadsTheNextPageByOffset() throws Exception {
        int before = list.newsItems.size();
        // what the list does when its last row shows
        list.pullToRefreshList.getOnLoadListener().onLoadMore();
        waitFor(list, "n009");
        assertTrue(list.newsItems.size() > before);
    }

    @Test
    public void tappingARowHandsTheItemToTheDetailPage() {
        list.listView.performItemClick(null, 2, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockNewsDetailActivity.class.getName(), started.getComponent().getClassName());
        // the row the list shows at that place is the one opened
        assertEquals(((NewsListItem) list.listView.getItemAtPosition(2)).getNewsItem().getContentId(),
                ((ONews) started.getSerializableExtra("tag_news")).getContentId());
    }

    @Test
    public void aSubjectRowShowsItsAlbumAndAnEntryOpensItsArticle() throws Exception {
        tapTab("热点");
        NewsListView hot = controller.getCurrentListView();
        waitFor(hot, "n104");
        hot.listView.performItemClick(null, ids(hot).indexOf("n104") + 1, 0); // below the list's header row
        LockNewsDetailActivity page = Robolectric.buildActivity(LockNewsDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        NewsDetailView detail = ((KNewsLocalWebView) page.findViewById(R.id.web_view)).detailView;
        android.webkit.WebView web = (android.webkit.WebView) detail.webView.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("topic_detail.html"));
        new NewsDetailView.JSInterface(detail).start(); // the page's script, which Robolectric does not run
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("__ksnewstopic_callback_render_html"));
        String album = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(album, album.contains("古城墙保护纪实") && album.contains("n104a") && album.contains("n104b"));
        String script = new String(page.getAssets().open("news_detail.js").readAllBytes(), "UTF-8");
        assertTrue(script.contains("function __ksnewstopic_callback_render_html(d){"));

        new NewsDetailView.JSInterface(detail).showDetail("n104b"); // the page's click on that entry
        ShadowLooper.idleMainLooper();
        new NewsDetailView.JSInterface(detail).start();
        await(() -> detail.currentNews != null && "n104b".equals(detail.currentNews.getContentId()));
        assertEquals("<p>老街两旁的店铺延续至今。</p>", detail.currentNews.getContent());
    }

    @Test
    public void aChannelTabLoadsItsChannel() throws Exception {
        tapTab("热点");
        waitFor(controller.getCurrentListView(), "n101");
        assertEquals(1, controller.getCurrentIndex());
    }

    @Test
    public void aPendingChannelThatIsNotListedLeavesTheFirstListToLoad() throws Exception {
        controller.setCurrentChannel(new NewsChannel(9999, "gone"));
        controller.loadChannels();
        assertNotSame(list, controller.getCurrentListView());
        waitFor(controller.getCurrentListView(), "n007");
    }

    @Test
    public void withNoNetworkTheListShowsItsErrorViewAndRetryLoads() throws Exception {
        new SDKNewsManager(1, NewsListView.PAGE_SIZE, null).release(); // an earlier test may have stored 热点
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        tapTab("热点");
        NewsListView hot = controller.getCurrentListView();
        await(() -> hot.loadError == NewsErrorType.NET_ERROR && !hot.pullToRefreshList.isRefreshing());
        View error = hot.listView.getEmptyView();
        assertTrue(error.isShown());
        assertEquals(activity.getString(R.string.news_network_error), ((TextView) error.findViewById(R.id.news_nonews_text)).getText().toString());
        System.setProperty(ServerSetting.PROPERTY, server.url());
        error.findViewById(R.id.news_nonews_retry).performClick();
        waitFor(hot, "n101");
        assertFalse(error.isShown());
    }

    @Test
    public void theLocalChannelAsksForACityAndLoadsItsNews() throws Exception {
        CityLocalSectionListView cities = openCityPicker();
        NewsListView local = controller.getCurrentListView();
        assertEquals("广州", String.valueOf(cities.getItemAtPosition(2)));
        cities.performItemClick(null, 2, 0);

        waitFor(local, "n455");
        assertEquals("n455", ids(local).get(ids(local).size() - 1));
        assertFalse(local.cityMenuShown);

        // a second city shows its own news, whether its load or the clearing of 广州's ends first
        find(local, activity.getString(R.string.news_choose_city)).performClick();
        await(() -> local.cityMenuShown);
        cities.performItemClick(null, 1, 0);
        waitFor(local, "n453");
        // 广州's answer still stored when 北京's load goes out (the menu's pick of the city the locator holds)
        NewsLocator.getInstance().setCurrentCity((CityLocalSectionListView.NewsCity) cities.getItemAtPosition(0));
        find(local, activity.getString(R.string.news_choose_city)).performClick();
        await(() -> local.cityMenuShown);
        cities.performItemClick(null, 0, 0);
        waitFor(local, "n451");
    }

    @Test
    public void aLocalListKeepsItsPartingRowAboveItsLocalTipOverReloads() throws Exception {
        CityLocalSectionListView cities = openCityPicker();
        NewsListView local = controller.getCurrentListView();
        cities.performItemClick(null, 2, 0);
        waitFor(local, "n455");
        // the list's load (as an ad row's reload makes it) runs twice over the shown rows
        for (int i = 0; i < 2; i++) {
            NewsItem first = local.newsItems.get(2);
            local.loadData(false);
            await(() -> local.newsItems.get(2) != first);
            assertEquals(NewsItemViewType.HOTNEWS_TIPS, local.newsItems.get(0).getViewType());
            assertEquals(NewsItemViewType.LOCALNEWS_TIP, local.newsItems.get(1).getViewType());
        }
    }

    @Test
    public void notInterestedPassesTheCheckedTagsAndRemovesTheRow() {
        int row = ids(list).indexOf("n001");
        View view = list.adapter.getView(row, null, list.listView);
        NewsViewHolder holder = (NewsViewHolder) view.getTag();
        holder.closeLayout.getChildAt(0).performClick();
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown.isShowing());
        find(shown.getContentView(), "科技").performClick();
        shown.getContentView().findViewById(R.id.confirm_button).performClick();
        NewsInterestedPopupWindow popup = ReflectionHelpers.getField(shown, "mOnDismissListener");
        assertEquals("[科技]", popup.newsTags.toString());
        assertFalse(shown.isShowing());
        assertFalse(ids(list).contains("n001"));
    }

    /**
     * Taps a channel tab once the home's first refresh of the shown list (HomeView.setRefresh,
     * 500 ms after the home shows) has run and ended: the news session keeps one load at a time
     * and drops the answer of a load that a later one replaced.
     */
    private void tapTab(String name) throws InterruptedException {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        await(() -> controller.getLastRefreshTime() != 0 && !list.pullToRefreshList.isRefreshing());
        find(home, name).performClick();
    }

    /**
     * Opens 本地 with no city chosen yet (nothing stored) and its city picker, once it lists the
     * cities the server's data file holds, its third one too.
     */
    private CityLocalSectionListView openCityPicker() throws InterruptedException {
        NewsLocator.getInstance().setCurrentCity(null);
        new SDKNewsManager(45, NewsListView.PAGE_SIZE, null).release();
        tapTab("本地");
        NewsListView local = controller.getCurrentListView();
        find(local, activity.getString(R.string.news_choose_city)).performClick();
        CityLocalSectionListView cities = local.getCitySetlectView().findViewById(R.id.citylist);
        await(() -> local.cityMenuShown && cities.getCount() == 3);
        return cities;
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void waitFor(NewsListView list, String contentId) throws InterruptedException {
        await(() -> ids(list).contains(contentId));
        assertTrue(ids(list).toString(), ids(list).contains(contentId));
    }

    /** Polls up to 20 s (a slow machine), running the main looper's due work between polls. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    static List<String> ids(NewsListView list) {
        List<String> ids = new ArrayList<String>();
        for (NewsItem item : list.newsItems) {
            ids.add(item.getContentId());
        }
        return ids;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
