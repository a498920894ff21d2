package com.drarivik.browser.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.cmcm.assistant.R;
import com.drarivik.browser.MainController;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.plugin.card.grid.GridItem;
import com.drarivik.browser.plugin.card.grid.GridLayoutCardController;
import com.drarivik.browser.plugin.card.grid.GridManager;
import com.drarivik.browser.screen.AddEditQuickAccessSiteFragment;
import com.drarivik.browser.screen.QuickSiteSelfDefineActivity;
import com.drarivik.browser.screen.BrowserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home tab as MainController.initHomeView builds it in the running browser. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewTest {
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static MainController home() throws InterruptedException {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        MainController main = activity.getMainController();
        main.initHomeView();
        main.showHomeView();
        final GridLayoutCardController grid = main.getHomeViewController().getHomeView().getGridController();
        await(() -> grid.getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void homeShowsItsCardsAndAGridSiteOpensInTheTab() throws Exception {
        MainController main = home();
        HomeView home = main.getHomeViewController().getHomeView();
        assertTrue(home.isShown());
        for (int id : new int[] {R.id.top_widgets, R.id.weather_root, R.id.grid_pager,
                R.id.layout_grid_dots_container, R.id.newslist_view_container}) {
            assertTrue(home.findViewById(id).isShown());
        }
        GridLayoutCardController grid = home.getGridController();
        assertEquals(GridManager.getInstance().getGridData().size() + 1, grid.getItemCount());
        GridView page = grid.getPageView(0);
        String url = ((GridItem) page.getAdapter().getItem(1)).getUrl();
        page.performItemClick(page, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(url, main.getTabManager().getCurrentTab().getUrl());
    }

    private static List<String> storedUrls() {
        List<String> urls = new ArrayList<String>();
        for (GridItem item : GridManager.getInstance().getGridData()) {
            urls.add(item.getUrl());
        }
        return urls;
    }

    /** Fills the add/edit form that tapping cell opens and hands its result back to the browser. */
    private static void fillForm(MainController main, GridLayoutCardController grid, int cell, String title, String url) {
        GridView page = grid.getPageView(cell / 4);
        page.performItemClick(page, cell % 4, cell % 4);
        Activity browser = main.getActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                org.robolectric.Shadows.shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(QuickSiteSelfDefineActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(13, started.requestCode);
        QuickSiteSelfDefineActivity form = Robolectric.buildActivity(QuickSiteSelfDefineActivity.class, started.intent).setup().get();
        ((EditText) form.findViewById(R.id.quick_site_title)).setText(title);
        ((EditText) form.findViewById(R.id.quick_site_url)).setText(url);
        form.findViewById(R.id.quick_site_confirm).performClick();
        if (form.isFinishing()) {
            // as BrowserActivityController hands it on once the browser has loaded
            main.onActivityResult(started.requestCode, org.robolectric.Shadows.shadowOf(form).getResultCode(),
                    org.robolectric.Shadows.shadowOf(form).getResultIntent());
        }
    }

    @Test
    public void addingASiteReachesTheGridAndItsDatabase() throws Exception {
        MainController main = home();
        GridLayoutCardController grid = main.getHomeViewController().getHomeView().getGridController();
        int sites = grid.getItemCount() - 1;
        fillForm(main, grid, sites, "Forum", "");
        assertEquals(sites + 1, grid.getItemCount());

        fillForm(main, grid, sites, "Forum", "http://forum.example/");
        await(() -> storedUrls().contains("http://forum.example") && grid.getItemCount() == sites + 2);
        assertEquals("Forum", ((GridItem) grid.getPageView(sites / 4).getAdapter().getItem(sites % 4)).getTitle());

    }

    @Test
    public void deletingAndReorderingAreKept() throws Exception {
        MainController main = home();
        GridLayoutCardController grid = main.getHomeViewController().getHomeView().getGridController();
        List<String> before = storedUrls();
        grid.reorderItems(0, 0, 2, 0);
        grid.endDragAndRefresh();
        await(() -> storedUrls().get(2).equals(before.get(0)));
        assertEquals(before.get(1), storedUrls().get(0));

        GridItem first = (GridItem) grid.getPageView(0).getAdapter().getItem(0);
        String deleted = first.getUrl();
        grid.deleteGrid(first);
        await(() -> !storedUrls().contains(deleted) && grid.getItemCount() == before.size());
    }
}
