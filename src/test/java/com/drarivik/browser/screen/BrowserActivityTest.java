/*
 * Drives the browser window under Robolectric in one of two ways. launch() follows the launcher
 * route through SplashActivity, skips the first-run guide and builds the BrowserActivity from the
 * intent the splash started. open(intent) builds BrowserActivity directly. The helpers work the UI
 * as a user would: type enters text in the address bar popup and sends IME GO, menuItem picks a
 * bottom-bar menu row by its label, and tabRows opens the tab switcher. settle idles the main
 * looper between steps. The browser field holds the controller that tearDown pauses, stops and
 * destroys; a test that ends the activity itself sets it to null. Page behaviour is checked
 * through ShadowWebView, whose client callbacks are called by hand.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.KTab;
import com.drarivik.browser.MainController;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.HistoryDao;
import com.drarivik.browser.screen.controller.BrowserActivityController;
import com.drarivik.browser.view.impl.SmartAddressBarPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The browser window's jobs, through SplashActivity and BrowserActivity as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * Set by every test that builds a browser; tearDown runs the rest of its lifecycle.
     */
    private ActivityController<BrowserActivity> browser;

    @After
    public void tearDown() {
        // Null when a test has already ended the activity itself, as the back-exit test does.
        if (browser != null) {
            browser.pause().stop().destroy();
        }
    }

    /**
     * Ten passes over the main looper let work posted by earlier posted work also run; only work
     * due at the current clock time runs, so delayed work needs the explicit time advances used in
     * skipGuide and the icon test.
     */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** On the first run's guide, taps Skip (the guide shows on the first run only). */
    public static void skipGuide(Activity splash) {
        // No skip button but a guide body means the guide is up and still waiting for its hero
        // page; no body at all means no guide, and nothing is clicked.
        View skip = splash.findViewById(R.id.select_hero_skip);
        if (skip == null && splash.findViewById(R.id.guide_fl_body) != null) {
            // the guide's hero page comes once the web core has loaded, at the latest after 10 s
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
            skip = splash.findViewById(R.id.select_hero_skip);
        }
        if (skip != null) {
            skip.performClick();
            settle();
        }
    }

    /** The browser as the launcher starts it: SplashActivity, its first run's guide skipped, the BrowserActivity it starts. */
    public static ActivityController<BrowserActivity> launch() {
        BrowserActivity.isAlive = false; // a browser an earlier test left open would make the splash close at once
        // Built like the launcher's own intent (MAIN with the LAUNCHER category) and aimed at
        // SplashActivity, since the splash may treat a launch differently.
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        settle();
        skipGuide(splash);
        // The BrowserActivity is built from whatever intent the splash started, so the test
        // follows the splash's own routing.
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        settle();
        return browser;
    }

    /** The browser as SplashActivity starts it (intent null), or with the given intent. */
    private MainController open(Intent intent) {
        if (intent == null) {
            // Marked before the activity is built, because setup() runs onCreate in the same call.
            BrowserActivityController.markHomeIntentPending();
            intent = new Intent("com.drarivik.browser.action.MAIN");
        }
        browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        settle();
        return browser.get().getMainController();
    }

    /** The web view that shows the current tab's page. */
    private static WebView page(MainController mc) {
        // The tab's web view container holds the page's WebView as its first child.
        return (WebView) mc.getCurrentTab().getKWebView().getWebView().getChildAt(0);
    }

    private static void type(MainController mc, String text) {
        mc.getAddressBar().performClick();
        android.view.ViewGroup root = (android.view.ViewGroup) mc.getRootView();
        // A click on the address bar adds the popup as the root view's last child, which is where
        // it is looked up.
        SmartAddressBarPopup popup = (SmartAddressBarPopup) root.getChildAt(root.getChildCount() - 1);
        TextView input = (TextView) popup.findViewById(R.id.address_input);
        input.setText(text);
        // IME_ACTION_GO submits the text the way the keyboard's Go key does; settle lets the
        // resulting load run.
        popup.onEditorAction(input, EditorInfo.IME_ACTION_GO, null);
        settle();
    }

    @Test
    public void launcherLeadsToTheHomeTabWithAddressBarAndToolbar() {
        browser = launch();
        MainController mc = browser.get().getMainController();

        assertEquals(1, mc.getTabController().getTabCount());
        assertTrue(mc.getCurrentTab().isHome());
        HomeView home = mc.getHomeViewController().getHomeView();
        assertTrue(home.isShown());
        assertTrue(mc.getAddressBar().isShown());
        assertTrue(mc.getBottomBar().isShown());
        assertNull(browser.get().getActionBar());
    }

    @Test
    public void typedUrlLoadsInTheTabWithTitleAndHistoryAndAKeywordSearches() {
        MainController mc = open(null);
        KTab tab = mc.getCurrentTab();
        type(mc, "example.com/a");
        assertEquals(tab, mc.getCurrentTab());
        WebView web = page(mc);
        assertEquals("http://example.com/a", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());
        assertNotNull("the page scripts' bridge", shadowOf(web).getJavascriptInterface("InjectJSEx"));

        // The shadow web view fetches nothing, so the callbacks a real page would raise are called
        // by hand: the visit should reach history and the title should replace the URL in the
        // address bar.
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, "http://example.com/a", false);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://example.com/a");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Example page");
        settle();
        assertEquals("Example page", mc.getAddressBar().getText().toString());
        assertFalse(HistoryDao.search(browser.get(), "example.com", 10).isEmpty());

        // Text with a space is not taken as an address, so it is searched; the check works for any
        // engine, because engineUrl("") gives the URL's prefix and the space is encoded as %20.
        type(mc, "robolectric browser");
        String search = shadowOf(page(mc)).getLastLoadedUrl();
        assertTrue(search, search.startsWith(engineUrl("")) && search.endsWith("robolectric%20browser"));
    }

    /**
     * Builds the current engine's search URL for the given words, so the expectations follow
     * whichever engine is selected.
     */
    private static String engineUrl(String words) {
        return BrowserEngine.getInstance().getSearchEngineManager().getCurrentEngine().buildSearchUrl(words);
    }

    @Test
    public void viewIntentOpensTheUrlInATabAndSearchIntentSearches() {
        // A VIEW intent's URL loads unchanged, scheme included.
        MainController mc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/view")));
        assertEquals("https://example.com/view", shadowOf(page(mc)).getLastLoadedUrl());
        assertTrue(page(mc).isShown());

        // newIntent delivers the SEARCH intent to the running activity; the query is expected to
        // load as the current engine's search URL.
        browser.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "weather"));
        settle();
        assertEquals(engineUrl("weather"), shadowOf(page(mc)).getLastLoadedUrl());
    }

    @Test
    public void aLinkFromOutsideShowsInTheFirstAddressBar() {
        // Only create() runs here, so the assert shows the address bar already holds the link
        // after onCreate, before start or resume.
        browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/view"))).create();
        assertEquals("https://example.com/view",
                ((TextView) browser.get().findViewById(R.id.address)).getText().toString());
        // The remaining steps bring the activity to resumed, so tearDown's pause, stop and destroy
        // start from a valid state.
        browser.start().postCreate(null).resume().visible();
        settle();
    }

    @Test
    public void backGoesBackInThePageThenHomeThenExitsOnTheSecondBack() {
        MainController mc = open(null);
        WebView web = page(mc);
        type(mc, "example.com/a");
        // Pushing entries gives the shadow a back history; the first back press is expected to
        // call goBack once, and the second to return to the home tab.
        shadowOf(web).pushEntryToHistory("http://example.com/a");
        type(mc, "example.com/b");
        shadowOf(web).pushEntryToHistory("http://example.com/b");
        browser.get().onBackPressed();
        settle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        browser.get().onBackPressed();
        settle();
        assertTrue(mc.getCurrentTab().isHome());
        assertTrue(mc.getHomeViewController().getHomeView().isShown());

        // From home, the first back press only shows the exit toast; the second is expected to
        // finish the activity.
        browser.get().onBackPressed();
        settle();
        assertEquals(browser.get().getString(R.string.exit_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(browser.get().isFinishing());
        browser.get().onBackPressed();
        settle();
        assertTrue(browser.get().isFinishing());
        // an exit ends the process when the activity is destroyed: this one is only stopped
        browser.pause().stop();
        browser = null;
        // Reset here as well, because this activity is never destroyed.
        BrowserActivity.isAlive = false;
    }

    @Test
    public void linkOpensInANewTabAndTabsSwitchAndClose() {
        MainController mc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        KTab first = mc.getCurrentTab();
        WebView web = page(mc);
        // The hit test result tells the page that the new window comes from a link with this URL.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://example.com/link"));
        // onCreateWindow receives a Message carrying a WebViewTransport on the main looper, as a
        // real web view would send it.
        Message created = Message.obtain(new Handler(Looper.getMainLooper()), 0, web.new WebViewTransport());
        // Arguments are not a dialog and a user gesture; returning true means the browser took the
        // window, and a second tab is expected.
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, created));
        settle();
        assertEquals(2, mc.getTabController().getTabCount());
        KTab second = mc.getCurrentTab();
        assertTrue(second != first);
        assertEquals("2", ((TextView) browser.get().findViewById(R.id.toolbar_tabs)).getText().toString());

        // Tab index 0 is the first tab; switching back must show its page again before the second
        // tab is closed.
        mc.switchTab(0);
        settle();
        assertEquals(first, mc.getCurrentTab());
        assertTrue(page(mc).isShown());
        mc.closeTabFully(second);
        settle();
        assertEquals(1, mc.getTabController().getTabCount());
        assertEquals("1", ((TextView) browser.get().findViewById(R.id.toolbar_tabs)).getText().toString());
    }

    private static void menuItem(MainController mc, int label) {
        mc.getBottomBar().findViewById(R.id.toolbar_menu).performClick();
        // The menu is looked up by id in the root view, and the last assert in this helper expects
        // it gone once a row is clicked.
        View menu = mc.getRootView().findViewById(R.id.menu_pop_window);
        assertTrue(menu.isShown());
        java.util.ArrayList<View> rows = new java.util.ArrayList<View>();
        // Rows are matched by their label text; the first match is clicked.
        menu.findViewsWithText(rows, menu.getContext().getString(label), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        settle();
        assertNull(mc.getRootView().findViewById(R.id.menu_pop_window));
    }

    @Test
    public void menuTogglesNightModeAndNoImagesAndOpensScreens() {
        MainController mc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        WebView web = page(mc);
        BrowserSettings settings = BrowserSettings.getInstance();
        // Both flags are read first because the settings object is shared, and they are toggled
        // back later, so later tests see the same state.
        boolean night = settings.isNightMode();
        menuItem(mc, R.string.menu_night_mode);
        assertEquals(!night, settings.isNightMode());
        // Switching night mode is expected to run a script on the open page.
        assertNotNull(shadowOf(web).getLastEvaluatedJavascript());
        boolean noImages = settings.isNoImageMode();
        menuItem(mc, R.string.menu_no_image);
        assertEquals(!noImages, settings.isNoImageMode());
        // Images load only when no-image mode is off, so after the toggle the value equals the
        // mode's old state.
        assertEquals(noImages, web.getSettings().getLoadsImagesAutomatically());
        menuItem(mc, R.string.menu_night_mode); // and back, for the tests after this one
        menuItem(mc, R.string.menu_no_image);
        assertEquals(night, settings.isNightMode());
        assertEquals(!noImages, web.getSettings().getLoadsImagesAutomatically());

        // Parallel arrays: each label at index i is expected to start the screen class at the same
        // index.
        int[] labels = {R.string.menu_settings, R.string.menu_bookmarks, R.string.menu_downloads};
        Class<?>[] screens = {SettingActivityNew.class, BookmarkAndHistoryActivityNew.class,
                com.drarivik.browser.screen.download.MyDownloadActivity.class};
        for (int i = 0; i < labels.length; i++) {
            menuItem(mc, labels[i]);
            assertEquals(screens[i].getName(), shadowOf(browser.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aBookmarkAddedFromTheMenuOpensFromTheBookmarksList() {
        com.drarivik.bookmarksync.db.BookmarkManager store = com.drarivik.bookmarksync.db.BookmarkManager.getInstance();
        // The bookmark store outlives tests, so it is emptied first; a leftover bookmark would be
        // first in the list the test taps.
        for (com.drarivik.browser.model.Bookmark b : store.getAll()) {
            store.delete(b.id);
        }
        MainController mc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/saved")));
        // The menu bookmarks the page on screen; isBookmarked is called with null as its first
        // argument and the page's URL.
        menuItem(mc, R.string.menu_add_bookmark);
        assertTrue(store.isBookmarked(null, "http://example.com/saved"));

        // Going home first makes the assert below show that the chosen bookmark reopens the page
        // from the home tab.
        mc.getBottomBar().findViewById(R.id.toolbar_home).performClick();
        menuItem(mc, R.string.menu_bookmarks);
        Intent opened = shadowOf(browser.get()).getNextStartedActivity();
        BookmarkAndHistoryActivityNew screen = Robolectric.buildActivity(BookmarkAndHistoryActivityNew.class,
                new Intent(opened).putExtra("tab_index", 1)).setup().get();
        settle();
        android.widget.ListView list = ((BookmarkFragment) screen.fragments.get(1)).listView;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The screen's result is handed back to the browser for the intent it started, as
        // onActivityResult would deliver it.
        shadowOf(browser.get()).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
        assertFalse(mc.getCurrentTab().isHome());
        assertEquals("http://example.com/saved", shadowOf(page(mc)).getLastLoadedUrl());
    }

    @Test
    public void aDownloadLinkOnAPageGoesToTheDownloadList() {
        MainController mc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/files")));
        // The arguments are the URL, user agent, content disposition, MIME type and a length of
        // 1024; a task is then expected under that URL.
        shadowOf(page(mc)).getDownloadListener().onDownloadStart("http://example.com/files/app.apk",
                "agent", "attachment; filename=app.apk", "application/vnd.android.package-archive", 1024);
        com.drarivik.download.AbsDownloadTask task = com.drarivik.download.DownloadManager.getInstance()
                .getTask("http://example.com/files/app.apk");
        assertNotNull(task);
        // Removed so the task does not stay in the download list for later tests.
        com.drarivik.download.DownloadManager.getInstance().removeTask(task, true, true);
    }

    @Test
    public void theToolbarStaysAfterATypedAddressAndBackHome() {
        MainController mc = open(null);
        type(mc, "example.com/a");
        assertTrue(mc.getBottomBar().isShown());
        mc.getBottomBar().findViewById(R.id.toolbar_home).performClick();
        settle();
        assertTrue(mc.getHomeViewController().getHomeView().isShown());
        assertTrue(mc.getBottomBar().isShown());
    }

    @Test
    public void aPageIsDrawnWithoutADebugOverlay() {
        MainController mc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        final java.util.List<String> texts = new java.util.ArrayList<String>();
        // A 100 by 100 canvas whose drawText only records the text; any text drawn over the page
        // would show up in the list.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100,
                android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
            }
        };
        mc.getCurrentTab().getKWebView().getWebView().draw(canvas);
        assertTrue(texts.toString(), texts.isEmpty());
    }

    @Test
    public void aPageOutlivesTheIconLoadAfterItsVisit() {
        MainController mc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/icons")));
        WebView web = page(mc);
        // The visit starts the delayed icon load; eight seconds on the clock go past its
        // six-second delay, and the page must still be shown afterwards.
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, "http://example.com/icons", false);
        ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS); // the icon load comes 6 s after the first draw
        assertTrue(web.isShown());
    }

    private static java.util.List<View> tabRows(MainController mc) {
        // A click on the tab button opens the switcher; the list's children are its rows in tab
        // order.
        mc.getBottomBar().findViewById(R.id.toolbar_tabs).performClick();
        android.view.ViewGroup list = (android.view.ViewGroup) mc.getRootView().findViewById(R.id.tab_switch_list);
        assertTrue(list.isShown());
        java.util.List<View> rows = new java.util.ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void theTabButtonListsTheTabsToSwitchToCloseOneAndCloseAll() {
        MainController mc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/one")));
        KTab first = mc.getCurrentTab();
        // Passing false still leaves the new tab current, as later tests show; its row shows the
        // URL as its title, because no title was received.
        mc.openNewTab("http://example.com/two", false);
        settle();
        java.util.List<View> rows = tabRows(mc);
        assertEquals(2, rows.size());
        assertEquals("http://example.com/two", ((TextView) rows.get(1).findViewById(R.id.tab_item_title)).getText().toString());
        // Tapping the first row is expected to switch to that tab, put its URL in the address bar
        // and close the switcher.
        rows.get(0).performClick();
        settle();
        assertEquals(first, mc.getCurrentTab());
        assertTrue(page(mc).isShown());
        assertEquals("http://example.com/one", mc.getAddressBar().getText().toString());
        assertNull(mc.getRootView().findViewById(R.id.tab_switch_list));

        // Closing a row from a reopened switcher leaves it open with one row.
        tabRows(mc).get(1).findViewById(R.id.tab_item_close).performClick();
        settle();
        assertEquals(1, mc.getTabController().getTabCount());
        assertEquals(1, ((android.view.ViewGroup) mc.getRootView().findViewById(R.id.tab_switch_list)).getChildCount());
        View closeAll = mc.getRootView().findViewById(R.id.tab_switch_close_all);
        // Close-all is sent as a raw down then up touch pair at these coordinates and times, not
        // through performClick.
        closeAll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        closeAll.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 200, 0));
        settle();
        assertEquals(1, mc.getTabController().getTabCount());
        // Closing all tabs leaves exactly one new home tab, not the old one, and closes the
        // switcher.
        assertTrue(mc.getCurrentTab() != first && mc.getCurrentTab().isHome());
        assertTrue(mc.getHomeViewController().getHomeView().isShown());
        assertNull(mc.getRootView().findViewById(R.id.tab_switch_list));
    }

    @Test
    public void closingAnotherTabInTheSwitcherLeavesTheCurrentTabShown() {
        browser = launch();
        MainController mc = browser.get().getMainController();
        type(mc, "example.com/one");
        mc.openNewTab("http://example.com/two", false);
        mc.openNewTab("http://example.com/three", false);
        settle();
        KTab third = mc.getCurrentTab();
        // Row 0 is the first tab, not the current one; closing it must keep the third tab current
        // and its page shown.
        tabRows(mc).get(0).findViewById(R.id.tab_item_close).performClick();
        settle();
        assertEquals(2, mc.getTabController().getTabCount());
        assertEquals(third, mc.getCurrentTab());
        assertTrue(page(mc).isShown());
        assertEquals("http://example.com/three", mc.getAddressBar().getText().toString());
    }

    @Test
    public void aPageClosingItsWindowClosesItsTab() {
        MainController mc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        KTab first = mc.getCurrentTab();
        // A new tab for the popup becomes current, so the page below is the popup's.
        mc.openNewTab("http://example.com/popup", false);
        settle();
        KTab second = mc.getCurrentTab();
        // The page asking to close its window is expected to close that tab, bring back the first,
        // and detach the closed tab's web view.
        shadowOf(page(mc)).getWebChromeClient().onCloseWindow(page(mc));
        settle();
        assertEquals(1, mc.getTabController().getTabCount());
        assertEquals(first, mc.getCurrentTab());
        assertTrue(page(mc).isShown());
        assertNull(second.getKWebView().getParent());
        assertEquals("1", ((TextView) browser.get().findViewById(R.id.toolbar_tabs)).getText().toString());
    }

    @Test
    public void aLongPressOnALinkOffersItsMenuAndOpensItInANewTab() {
        MainController mc = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        WebView web = page(mc);
        // The hit test result makes the long press fall on this link.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://example.com/link"));
        // the host's web view has no engine to turn a held touch into a long click: the page's listener gets it
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        settle();
        // The link menu is expected as an alert dialog with four items, of which the first opens
        // the link in a new tab.
        android.app.AlertDialog menu = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListAdapter items = menu.getListView().getAdapter();
        assertEquals(4, items.getCount());
        assertEquals(browser.get().getString(R.string.contextmenu_open_new_tab), items.getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        settle();
        assertEquals(2, mc.getTabController().getTabCount());
        assertEquals("http://example.com/link", shadowOf(page(mc)).getLastLoadedUrl());
    }
}
