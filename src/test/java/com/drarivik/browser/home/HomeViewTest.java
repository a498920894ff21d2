/*
 * Drives the browser's home screen under Robolectric: each test builds or launches
 * BrowserActivity, waits until the site grid has items, then acts on it as a user would, by
 * tapping cells, long-pressing, filling the add/edit form and handing its result back, dragging,
 * deleting, pulling to refresh and switching night mode. Grid and news data arrive from background
 * work, so every wait goes through await, which polls a condition while letting the main looper
 * run. Grid changes are checked twice: in the controller's cells and in GridManager's stored list,
 * read fresh by storedUrls. The static await, home and launch helpers are public so other tests
 * can reuse them.
 */
package com.drarivik.browser.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.GridView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.MainController;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.plugin.card.grid.GridItem;
import com.drarivik.browser.plugin.card.grid.GridLayoutCardController;
import com.drarivik.browser.plugin.card.grid.GridManager;
import com.drarivik.browser.screen.QuickSiteSelfDefineActivity;
import com.drarivik.browser.screen.BrowserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home tab as MainController.initHomeView builds it in the running browser. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewTest {
    /**
     * Polls done for up to 20 seconds. Each round first fails the test if the deadline has passed,
     * then advances the main looper by 100 ms to run the tasks due, then sleeps 20 ms so
     * background threads can post more. A condition that is already true returns at once, without
     * idling.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Builds BrowserActivity directly, skipping the launcher and splash path that launch()
     * follows, then creates and shows the home view itself.
     */
    public static MainController home() throws InterruptedException {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        MainController main = activity.getMainController();
        main.initHomeView();
        main.showHomeView();
        final GridLayoutCardController grid = main.getHomeViewController().getHomeView().getGridController();
        // The grid fills asynchronously, so an empty grid here would make the cell lookups in the
        // tests fail. The idle after the wait runs whatever the last load posted.
        await(() -> grid.getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The home tab as a user reaches it: launcher, SplashActivity (Skip on the first run's guide), BrowserActivity. */
    public static MainController launch() throws InterruptedException {
        // Reaches the same state as home() through the real start-up path and then applies the
        // same wait on the grid.
        MainController main = com.drarivik.browser.screen.BrowserActivityTest.launch().get().getMainController();
        final GridLayoutCardController grid = main.getHomeViewController().getHomeView().getGridController();
        await(() -> grid.getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void homeShowsItsCardsAndAGridSiteOpensInTheTab() throws Exception {
        MainController main = launch();
        HomeView home = main.getHomeViewController().getHomeView();
        assertTrue(home.isShown());
        // isShown is true only when the view and all of its ancestors are visible and attached, so
        // these five cards must all be really on screen.
        for (int id : new int[] {R.id.top_widgets, R.id.weather_root, R.id.grid_pager,
                R.id.layout_grid_dots_container, R.id.newslist_view_container}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // the top card holds the weather card and under it the search bar, clear of the warning banner
        android.view.View weather = home.findViewById(R.id.weather_root);
        android.view.View bar = home.getSearchCardController().getSearchBar();
        assertTrue(weather.getHeight() > 0 && bar.isShown() && bar.getHeight() > 0);
        assertTrue(weather.getBottom() <= bar.getTop() && bar.getBottom() <= home.findViewById(R.id.top_widgets).getHeight());
        // a page dot a page, each with its picture
        android.view.ViewGroup dots = (android.view.ViewGroup) home.findViewById(R.id.layout_grid_dots_container);
        // A width above zero shows that each dot has been laid out, not merely added to the
        // container.
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertTrue(dots.getChildAt(i).getWidth() > 0);
        }
        GridLayoutCardController grid = home.getGridController();
        // The grid holds one cell more than the stored sites.
        // addingASiteReachesTheGridAndItsDatabase taps that last cell, at index getItemCount() -
        // 1, to open the add form.
        assertEquals(GridManager.getInstance().getGridData().size() + 1, grid.getItemCount());
        GridView page = grid.getPageView(0);
        // The url is read from the adapter before the click, so the check below compares against
        // what the cell held.
        String url = ((GridItem) page.getAdapter().getItem(1)).getUrl();
        page.performItemClick(page, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(url, main.getTabManager().getCurrentTab().getUrl());
    }

    /**
     * Builds a new list from GridManager on every call, so the lambdas passed to await see saves
     * made later by background work.
     */
    private static List<String> storedUrls() {
        List<String> urls = new ArrayList<String>();
        for (GridItem item : GridManager.getInstance().getGridData()) {
            urls.add(item.getUrl());
        }
        return urls;
    }

    /** Fills the add/edit form that tapping cell opens and hands its result back to the browser. */
    private static void fillForm(MainController main, GridLayoutCardController grid, int cell, String title, String url) {
        // Assumes four cells a page. For example, cell 9 is on page 9 / 4 = 2 at position 9 % 4 =
        // 1.
        GridView page = grid.getPageView(cell / 4);
        page.performItemClick(page, cell % 4, cell % 4);
        submitForm(main, title, url);
    }

    /** Fills the add/edit form the browser started and hands its result back. */
    private static void submitForm(MainController main, String title, String url) {
        Activity browser = main.getActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                org.robolectric.Shadows.shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(QuickSiteSelfDefineActivity.class.getName(), started.intent.getComponent().getClassName());
        // The form must be started for a result with request code 13, which is also the code
        // handed to onActivityResult below.
        assertEquals(13, started.requestCode);
        // The form is built from the browser's own intent, so any extras the browser put in, such
        // as the "url" checked in the edit test, reach it.
        QuickSiteSelfDefineActivity form = Robolectric.buildActivity(QuickSiteSelfDefineActivity.class, started.intent).setup().get();
        ((EditText) form.findViewById(R.id.quick_site_title)).setText(title);
        ((EditText) form.findViewById(R.id.quick_site_url)).setText(url);
        form.findViewById(R.id.quick_site_confirm).performClick();
        // A result goes back only when confirming finished the form. In
        // addingASiteReachesTheGridAndItsDatabase the first call submits an empty url, and
        // afterwards the grid's count is still the one it started at.
        if (form.isFinishing()) {
            // as BrowserActivityController hands it on once the browser has loaded
            main.onActivityResult(started.requestCode, org.robolectric.Shadows.shadowOf(form).getResultCode(),
                    org.robolectric.Shadows.shadowOf(form).getResultIntent());
        }
    }

    @Test
    public void aSiteIsEditedFromItsLongPressMenu() throws Exception {
        MainController main = launch();
        GridLayoutCardController grid = main.getHomeViewController().getHomeView().getGridController();
        GridView page = grid.getPageView(0);
        String before = ((GridItem) page.getAdapter().getItem(0)).getUrl();
        android.view.View cell = page.getChildAt(0);
        assertTrue(cell.performLongClick()); // the long press picks the site up
        touch(page, android.view.MotionEvent.ACTION_UP, cell.getHeight() / 2f); // let go where it was: its menu
        // The menu is read as the content view of the most recent popup window that the
        // application shows.
        android.widget.ListView menu = (android.widget.ListView) org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Looks up the edit entry by its label, so the menu's order may change; the loop has no
        // bound of its own if no label matches.
        int edit = 0;
        while (!main.getActivity().getString(R.string.grid_edit).equals(menu.getAdapter().getItem(edit).toString())) {
            edit++;
        }
        menu.performItemClick(menu, edit, edit);
        ShadowLooper.idleMainLooper();
        // the form opens with the site in it
        assertEquals(before, org.robolectric.Shadows.shadowOf(main.getActivity())
                .peekNextStartedActivityForResult().intent.getStringExtra("url"));
        submitForm(main, "Forum", "http://forum.example/edited");
        // Waits until the new url is stored and the old one is gone, so an edit that added a site
        // instead of replacing it would time out.
        await(() -> storedUrls().contains("http://forum.example/edited") && !storedUrls().contains(before));
        // The edited site keeps its place as the first cell of the first page.
        assertEquals("Forum", ((GridItem) grid.getPageView(0).getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void addingASiteReachesTheGridAndItsDatabase() throws Exception {
        MainController main = home();
        GridLayoutCardController grid = main.getHomeViewController().getHomeView().getGridController();
        // Subtracting one leaves out the extra cell, so the index equal to sites is that extra
        // cell.
        int sites = grid.getItemCount() - 1;
        fillForm(main, grid, sites, "Forum", "");
        assertEquals(sites + 1, grid.getItemCount());

        fillForm(main, grid, sites, "Forum", "http://forum.example/");
        await(() -> storedUrls().contains("http://forum.example") && grid.getItemCount() == sites + 2);
        // The new site takes the old extra cell's index. For sites = 9 that is page 2, position 1.
        assertEquals("Forum", ((GridItem) grid.getPageView(sites / 4).getAdapter().getItem(sites % 4)).getTitle());

    }

    @Test
    public void deletingAndReorderingAreKept() throws Exception {
        MainController main = home();
        GridLayoutCardController grid = main.getHomeViewController().getHomeView().getGridController();
        List<String> before = storedUrls();
        // With these arguments the first site ends up third: the checks below expect the old
        // second site first and the old first site at index 2.
        grid.reorderItems(0, 0, 2, 0);
        grid.endDragAndRefresh();
        await(() -> storedUrls().get(2).equals(before.get(0)));
        assertEquals(before.get(1), storedUrls().get(0));

        GridItem first = (GridItem) grid.getPageView(0).getAdapter().getItem(0);
        String deleted = first.getUrl();
        grid.deleteGrid(first);
        // Before the delete the grid held before.size() + 1 cells, the stored sites plus the extra
        // cell. One delete therefore brings the count down to before.size().
        await(() -> !storedUrls().contains(deleted) && grid.getItemCount() == before.size());
    }

    private static void touch(android.view.View view, int action, float y) {
        // A single-pointer event at x = 100 whose down time is 0 and whose event time is the
        // current uptime. The event is taken from the pool by obtain and returned by recycle once
        // dispatched.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingRefreshesTheNewsAndNightModeRecolours() throws Exception {
        // Port 0 lets the server pick a free port, and url() reports the port actually used. The
        // property is set before launch() so the browser built afterwards uses this address.
        NewsServer server = new NewsServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.url());
        try {
            MainController main = launch();
            HomeView home = main.getHomeViewController().getHomeView();
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.home_swipe_refresh_layout);
            // a pull starts at the top: the news list's own first refresh may still move its rows
            await(() -> !swipe.isRefreshing() && !swipe.canChildScrollUp());
            // Remembering the time lets the later wait prove that a new refresh happened, rather
            // than one that was already done.
            long before = home.getNewsListsController().getLastRefreshTime();
            // A press at y = 10, twenty moves from 20 to 400 in steps of 20, and a release at 400
            // make a 390 px downward drag on the refresh layout.
            touch(swipe, android.view.MotionEvent.ACTION_DOWN, 10);
            for (int y = 20; y <= 400; y += 20) {
                touch(swipe, android.view.MotionEvent.ACTION_MOVE, y);
            }
            touch(swipe, android.view.MotionEvent.ACTION_UP, 400);
            assertTrue(swipe.isRefreshing());
            // the news list reloads from the server and its answer ends the spinner
            await(() -> home.getNewsListsController().getLastRefreshTime() > before && !swipe.isRefreshing());

            // Kept to compare object identity after the switch: assertNotSame checks for a
            // different drawable, not a different colour.
            android.graphics.drawable.Drawable day = home.findViewById(R.id.weather_root).getBackground();
            main.showMenu(true);
            // find searches the whole root view for the menu entry whose text is the night-mode
            // label.
            find(main.getRootView(), main.getActivity().getString(R.string.menu_night_mode)).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(main.getActivity().getResources().getColor(R.color.home_gridlayout_dotsbg_night),
                    ((android.graphics.drawable.ColorDrawable) home.findViewById(R.id.layout_grid_dots_container2).getBackground()).getColor());
            // the weather card takes its night background too
            org.junit.Assert.assertNotSame(day, home.findViewById(R.id.weather_root).getBackground());
            // and the search card and the news titles their night colours
            assertEquals(0xff3e4248, ((android.graphics.drawable.ColorDrawable) home.getSearchCardController()
                    .getSearchBar().getBackground()).getColor());
            // Two levels up from the first news_source view that findViewById meets, which is
            // taken as that news item's row.
            android.view.View row = (android.view.View) home.findViewById(R.id.news_source).getParent().getParent();
            assertEquals(main.getActivity().getResources().getColor(R.color.news_title_night),
                    ((android.widget.TextView) row.findViewById(R.id.news_title)).getCurrentTextColor());
        } finally {
            // The night-mode setting lives in the BrowserSettings singleton, so it is reset here,
            // even when the test fails, to keep later tests in day mode. The server address is
            // reset and the server stopped at the same time.
            BrowserSettings.getInstance().setNightMode(false);
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
            server.stop();
        }
    }

    /**
     * Depth-first, parent before children: returns the first TextView whose whole text equals
     * text, or null if none does. Views that are not groups skip the loop because of the
     * instanceof in its condition.
     */
    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
