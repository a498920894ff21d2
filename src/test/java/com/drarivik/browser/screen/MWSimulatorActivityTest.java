/*
 * Tests for the MW simulator screen: a grid of 30 cells, each taking an item picked by level from
 * a dialog, and the count and lists derived from the picks. Both tests start with loadData(),
 * which launches the home view, loads MWGridManager's data if it is empty, waits until attributes
 * are filled, and resets the manager. The activity and the tests work on the same MWGridManager
 * instance, so manager state and views are checked against one selection. choose() performs one
 * pick: open a cell's dialog, pick a level, tap the first item and press an apply button. The
 * second test reaches the simulator from a hero page's script bridge, with one item for each
 * colour.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.assistant.CommonWebViewActivity;
import com.drarivik.assistant.jsinterface.AssistantJsInterface;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.bean.MWGridItem;
import com.drarivik.browser.bean.MWItem;
import com.drarivik.browser.plugin.card.mwgrid.MWGridManager;
import com.drarivik.kingglory.hero.HeroSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The MW simulator: 30 cells, the item dialog by level, one cell or all of a colour, clear. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KApplication.class)
public class MWSimulatorActivityTest {

    private static void idle() {
        // Runs every task queued on the main looper now; clicks post work there before views and
        // the manager update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the dialog of a cell, picks the level and its first item, then presses a button. */
    private static void choose(MWGridLayout grid, int cell, int levelButton, int applyButton) {
        // Cells are addressed by their index among the grid's children.
        grid.getChildAt(cell).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(levelButton).performClick();
        idle();
        RecyclerView items = (RecyclerView) dialog.findViewById(R.id.rv_mw_grid);
        // The first item row exists only once the dialog has idled after the level click, which is
        // why idle() comes first.
        items.getChildAt(0).performClick();
        // As the first test checks, mw_detail_btn_1 fills only the chosen cell and mw_detail_btn_2
        // fills every cell of that cell's colour.
        dialog.findViewById(applyButton).performClick();
        idle();
    }

    /**
     * The browser runs first (the app opens the simulator from it); the data is loaded once per
     * process, as at startup; the server is unreachable, so the bundled mw_data.
     */
    private static MWGridManager loadData() throws InterruptedException {
        com.drarivik.browser.home.HomeViewTest.launch();
        idle();
        MWGridManager manager = MWGridManager.getInstance();
        // An empty map means nothing has been loaded in this process yet, so initData runs only
        // then.
        if (manager.getItemsById().size() == 0) {
            manager.initData();
        }
        // Polls up to 1000 times at 20 ms (about 20 s) until an item exists and its general
        // attributes are filled; the attributes can still be empty when items are present.
        for (int i = 0; i < 1000 && (manager.getItemsById().size() == 0
                || manager.getItemsById().valueAt(0).getGeneralAttrList().isEmpty()); i++) {
            Thread.sleep(20);
            idle();
        }
        manager.setAttrIds(null); // what an earlier screen left, as its onDestroy clears it
        // Resets the grid so each test starts with no cell filled.
        manager.reset();
        return manager;
    }

    @Test
    public void cellsTakeItemsByLevelAndColourAndClear() throws InterruptedException {
        MWGridManager manager = loadData();
        MWSimulatorActivity activity = Robolectric.setupActivity(MWSimulatorActivity.class);
        idle();
        MWGridLayout grid = (MWGridLayout) activity.findViewById(R.id.mw_container);
        assertEquals(30, grid.getChildCount());

        grid.getChildAt(2).performClick(); // a red cell: its dialog lists red level 5 items
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView items = (RecyclerView) dialog.findViewById(R.id.rv_mw_grid);
        // Colour type 1 is red, and the dialog opens on level 5: the adapter must list exactly as
        // many items as getItemsByLevel(1, 5).
        assertEquals(manager.getItemsByLevel(1, 5).size(), items.getAdapter().getItemCount());
        // The level 3 button swaps the same adapter to the red level 3 list without an idle.
        dialog.findViewById(R.id.lv_3).performClick();
        assertEquals(manager.getItemsByLevel(1, 3).size(), items.getAdapter().getItemCount());
        // Dismissed so choose() can open a fresh dialog for the same cell.
        dialog.dismiss();
        idle();

        // Applying to cell 2 alone leaves cell 3 empty, and the count shows the total level, 3.
        choose(grid, 2, R.id.lv_3, R.id.mw_detail_btn_1);
        MWItem level3 = manager.getGridItems().get(2).getMWItem();
        assertEquals(3, level3.getLevel());
        assertNull(manager.getGridItems().get(3).getMWItem());
        TextView count = (TextView) activity.findViewById(R.id.mw_selectedcount_value);
        assertEquals("3", count.getText().toString());

        // Applying a level 5 item to cell 3's colour fills every red cell, cell 2 included: if 10
        // cells were red the count would read 50. Every other cell stays empty.
        choose(grid, 3, R.id.lv_5, R.id.mw_detail_btn_2);
        int red = 0;
        for (MWGridItem cell : manager.getGridItems().values()) {
            if (cell.getColorType() == 1) {
                red++;
                assertEquals(5, cell.getMWItem().getLevel());
            } else {
                assertNull(cell.getMWItem());
            }
        }
        assertEquals("" + red * 5, count.getText().toString());
        RecyclerView compose = (RecyclerView) activity.findViewById(R.id.recent_container).findViewById(R.id.list);
        // All red cells hold the same item, so there is one compose entry, and its count equals
        // the number of red cells.
        assertEquals(1, compose.getAdapter().getItemCount());
        assertEquals(red, manager.getComposeItems().get(0).getCount());
        RecyclerView attrs = (RecyclerView) activity.findViewById(R.id.selected_container).findViewById(R.id.list);
        assertTrue(attrs.getAdapter().getItemCount() > 0);

        // Clear empties every cell; the count then shows an empty string rather than "0", and both
        // lists are empty.
        activity.findViewById(R.id.mw_clear_button).performClick();
        for (MWGridItem cell : manager.getGridItems().values()) {
            assertNull(cell.getMWItem());
        }
        assertEquals("", count.getText().toString());
        assertEquals(0, compose.getAdapter().getItemCount());
        assertEquals(0, attrs.getAdapter().getItemCount());
    }

    @Test
    public void theAssistantOpensItWithEachColoursItemInItsCells() throws InterruptedException {
        MWGridManager manager = loadData();
        // Index 1 of red level 5, index 0 of colour 2 level 4 and index 0 of colour 3 level 1;
        // start[i] is the item for colour type i + 1.
        MWItem[] start = {manager.getItemsByLevel(1, 5).get(1), manager.getItemsByLevel(2, 4).get(0),
                manager.getItemsByLevel(3, 1).get(0)};
        // a tap on a hero opens its page on the assistant's server (through the server setting) ...
        HeroSelectActivity.start(BrowserActivity.getInstance());
        HeroSelectActivity heroes = Robolectric.buildActivity(HeroSelectActivity.class,
                shadowOf(BrowserActivity.getInstance()).getNextStartedActivity()).setup().get();
        android.widget.ListView list = (android.widget.ListView) heroes.findViewById(R.id.hero_list);
        com.drarivik.kingglory.hero.model.HeroEntity hero = (com.drarivik.kingglory.hero.model.HeroEntity) list.getItemAtPosition(0);
        // Clicking the first hero opens the common web view, whose URL must carry that hero's id
        // and follow flag.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(heroes).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:1/game/hero_skill.html?page=heroes&heroid=" + hero.getHeroId()
                + "&isFollow=" + hero.isFollowed(), shadowOf(web).getLastLoadedUrl());
        // ... which asks for the simulator through its script bridge
        AssistantJsInterface js = (AssistantJsInterface) shadowOf(web).getJavascriptInterface("__assistant");
        // Passes the ids of the three items; the browser must then queue a start of the simulator.
        js.callMWSimulator(start[0].getId(), start[1].getId(), start[2].getId());
        Intent intent = shadowOf(BrowserActivity.getInstance()).getNextStartedActivity();
        assertEquals(MWSimulatorActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MWSimulatorActivity> controller = Robolectric.buildActivity(MWSimulatorActivity.class, intent).setup();
        int total = 0;
        for (MWGridItem cell : manager.getGridItems().values()) {
            // by id: the browser's startup may load the data again meanwhile
            assertEquals(start[cell.getColorType() - 1].getId(), cell.getMWItem().getId());
            // The count shown must equal the sum of the levels over all filled cells.
            total += cell.getMWItem().getLevel();
        }
        TextView count = (TextView) controller.get().findViewById(R.id.mw_selectedcount_value);
        assertEquals("" + total, count.getText().toString());
        // One compose entry per colour, three in all.
        assertEquals(3, manager.getComposeItems().size());
        // Destroying the screen must zero the total level and null the attribute ids, the state
        // loadData otherwise clears by hand.
        controller.destroy();
        assertEquals(0, manager.getTotalLevel());
        assertNull(manager.getAttrIds());
    }
}
