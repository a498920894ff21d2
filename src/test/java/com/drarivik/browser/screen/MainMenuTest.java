/*
 * Tests that tap each main-menu item in a browser started along the launcher path and check the
 * screen, intent, toast or state it leads to. setUp launches a fresh BrowserActivity for each test
 * and tearDown runs it down. tap() opens the menu from the toolbar, finds the one row with the
 * label, scrolls it into view, clicks it and checks that the menu has closed. next() reads an
 * activity start from the browser shadow's queue and builds that activity with the intent, so its
 * own screen can be checked. Pages are loaded through the MainController and inspected through the
 * shadow of the tab's WebView.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.cmcm.assistant.wxapi.WXEntryActivity;
import com.cmcm.onews.model.ONews;
import com.drarivik.assistant.CommonWebViewActivity;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.MainController;
import com.drarivik.browser.login.UserInfoActivity;
import com.drarivik.browser.model.impl.HistoryDao;
import com.drarivik.browser.news.NewsListController;
import com.drarivik.browser.news.favorite.NewsFavoriteActivity;
import com.drarivik.browser.news.favorite.NewsFavoriteDBManager;
import com.drarivik.browser.screen.download.MyDownloadActivity;
import com.drarivik.browser.view.controller.SearchController;
import com.drarivik.browser.view.controller.SearchHistoryController;
import com.drarivik.browser.view.impl.SmartAddressBarPopup;
import com.drarivik.kingglory.hero.HeroSelectActivity;
import com.drarivik.media.myvideo.MyVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The main menu's items (toolbar 菜单), tapped in the browser as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Set anew in setUp for each test, along with browser and mc.
     */
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity browser;
    private MainController mc;

    @Before
    public void setUp() {
        controller = BrowserActivityTest.launch();
        browser = controller.get();
        mc = browser.getMainController();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Opens the menu from the toolbar and taps the item with this label. */
    private void tap(int label) {
        browser.findViewById(R.id.toolbar_menu).performClick();
        BrowserActivityTest.settle();
        ArrayList<View> rows = new ArrayList<View>();
        browser.findViewById(R.id.menu_pop_window).findViewsWithText(rows, browser.getString(label),
                View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text contained in a view, ignoring case, so exactly one row
        // may carry the label.
        assertEquals(1, rows.size());
        // laid over the page, which keeps its room: the item scrolls onto the screen
        View row = rows.get(0);
        // With immediate set to true, ancestors scroll at once, so the location read next is
        // already final.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        // The browser view keeps a non-zero height under the menu, and the row's bottom must lie
        // within the root view.
        assertTrue(mc.getBrowserView().getHeight() > 0 && at[1] + row.getHeight() <= mc.getRootView().getHeight());
        row.performClick();
        BrowserActivityTest.settle();
        // After the click the menu view must be gone from the hierarchy.
        assertEquals(null, browser.findViewById(R.id.menu_pop_window));
    }

    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the entry it returns, so successive calls read the starts
        // in order.
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String loadPage(String url) {
        mc.openUrl(url);
        BrowserActivityTest.settle();
        // Returns the URL the tab reports rather than the argument, so later checks compare with
        // what the browser holds.
        return mc.getCurrentTab().getUrl();
    }

    private WebView page() {
        return (WebView) mc.getCurrentTab().getKWebView().getWebView().getChildAt(0);
    }

    @Test
    public void favouritesListTheSavedNewsAndTheUserCenterLeadsToSignIn() {
        ONews news = new ONews();
        news.G("menu1");
        news.setTitle("菜单里的收藏");
        // The favourite goes into the shared database; the finally removes it so later tests never
        // see it.
        NewsFavoriteDBManager.getInstance().addFavorite(news);
        try {
            tap(R.string.menu_news_favorites);
            ListView list = (ListView) next(NewsFavoriteActivity.class).findViewById(R.id.news_favorite_list);
            // The list's adapter yields the saved news title as its first item.
            assertEquals("菜单里的收藏", list.getAdapter().getItem(0));
        } finally {
            NewsFavoriteDBManager.getInstance().removeFavorite(news);
        }

        tap(R.string.menu_user_center);
        UserInfoActivity center = next(UserInfoActivity.class);
        // The WeChat login button must start WXEntryActivity from the user center.
        center.findViewById(R.id.weixin_login).performClick();
        Intent signIn = shadowOf(center).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), signIn.getComponent().getClassName());
    }

    @Test
    public void heroChoiceSubscriptionsAndDownloadsOpen() {
        tap(R.string.menu_hero_select);
        HeroSelectActivity heroes = next(HeroSelectActivity.class);
        ListView list = (ListView) heroes.findViewById(R.id.hero_list);
        // The first hero row opens the common web view, whose title bar shows the
        // king_glory_operation string.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity hero = Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(heroes).getNextStartedActivity()).setup().get();
        assertEquals(browser.getString(R.string.king_glory_operation),
                ((TextView) hero.findViewById(R.id.ass_common_titlebar_title)).getText().toString());
        tap(R.string.menu_subscriptions);
        Intent subscriptions = shadowOf(browser).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), subscriptions.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the required tab 0.
        assertEquals(0, subscriptions.getIntExtra("set_tab", -1));
        tap(R.string.menu_my_downloads);
        assertEquals(MyDownloadActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareHandsThePageAddressToTheShareSheet() throws Exception {
        String url = loadPage("http://example.com/menu");
        tap(R.string.menu_share);
        Intent chooser = null;
        // Polls up to 200 times at 10 ms (about 2 s), settling each round, until the share queues
        // the chooser.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(10);
            BrowserActivityTest.settle();
            chooser = shadowOf(browser).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and its text must be the page's URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));

        // on home there is no page to share: the message the work thread sends opens nothing
        browser.findViewById(R.id.toolbar_home).performClick();
        tap(R.string.menu_share);
        CountDownLatch sent = new CountDownLatch(1);
        // Work posted to one handler runs in order, so once this countdown runs, the share's
        // earlier task has run too; settling then delivers its message.
        BrowserEngine.getInstance().getWorkHandler().post(sent::countDown);
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        BrowserActivityTest.settle();
        // Null means nothing was queued to start.
        assertEquals(null, shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void refreshNewsRefreshesWithinTheHourOfTheLast() {
        NewsListController news = mc.getHomeViewController().getHomeView().getNewsListsController();
        tap(R.string.menu_refresh_news);
        // Advances the main looper by one second so delayed refresh work runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long last = news.getLastRefreshTime();
        tap(R.string.menu_refresh_news);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A second refresh soon after the first must still move the last refresh time forward.
        assertTrue(news.getLastRefreshTime() > last);
    }

    @Test
    public void privateBrowsingKeepsVisitsOutOfTheHistoryUntilSwitchedOff() {
        // Turns private mode on; the toast confirms it.
        tap(R.string.menu_private);
        assertEquals(browser.getString(R.string.menu_private_on), ShadowToast.getTextOfLatestToast());
        try {
            loadPage("http://secret.example.org/page");
            WebView web = page();
            try {
                // Invokes the client's history callback directly, as a page visit would, and the
                // host search must still return nothing.
                shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, "http://secret.example.org/page", false);
            } catch (UnsupportedOperationException hostHasNoIconDatabase) {
                // the visit is recorded before the icon database is asked
            }
            assertTrue(HistoryDao.search(browser, "secret.example.org", 10).isEmpty());
            // nor the searches
            mc.getAddressBar().performClick();
            ViewGroup root = (ViewGroup) mc.getRootView();
            // The popup is found as the last child of the root view, as after any address bar tap.
            SmartAddressBarPopup popup = (SmartAddressBarPopup) root.getChildAt(root.getChildCount() - 1);
            TextView input = (TextView) popup.findViewById(R.id.address_input);
            input.setText("私密的搜索");
            popup.onEditorAction(input, EditorInfo.IME_ACTION_GO, null);
            BrowserActivityTest.settle();
            assertFalse(SearchHistoryController.getInstance().getKeywords().contains("私密的搜索"));
            assertTrue(SearchController.getInstance().getHistory().isEmpty()); // the popup's records
        } finally {
            // Turns private mode off even when a check fails, so later tests do not run in it.
            tap(R.string.menu_private);
        }
        assertEquals(browser.getString(R.string.menu_private_off), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turboStateAppStateFeedbackAndAddressBarReset() {
        tap(R.string.menu_turbo);
        // A single tap turns turbo off, as the toast text shows.
        assertEquals(browser.getString(R.string.turbo_off_summary), ShadowToast.getTextOfLatestToast());

        ViewGroup root = (ViewGroup) mc.getRootView();
        tap(R.string.menu_app_state);
        // The app state view is the last child added to the root; tapping it must detach it.
        View state = root.getChildAt(root.getChildCount() - 1);
        assertTrue(((TextView) state).getText().length() > 0);
        state.performClick();
        assertFalse(state.isAttachedToWindow());

        tap(R.string.menu_feedback);
        Intent feedback = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        // Feedback opens a VIEW intent whose data contains /feedback.
        assertTrue(feedback.getDataString().contains("/feedback"));

        loadPage("http://example.com/reset");
        // Delivers a title through the chrome client; the address bar must show it until reset
        // empties it.
        shadowOf(page()).getWebChromeClient().onReceivedTitle(page(), "Reset page");
        BrowserActivityTest.settle();
        assertEquals("Reset page", mc.getAddressBar().getText().toString());
        tap(R.string.menu_reset_address_bar);
        assertEquals("", mc.getAddressBar().getText().toString());
    }
}
