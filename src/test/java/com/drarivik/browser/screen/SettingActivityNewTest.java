/*
 * Drives the main settings screen in Robolectric through four separate tests: a checkbox toggle,
 * the items that start other screens, the developer item reached from the home menu, and a scroll
 * to that item that a launch extra asks for. Each test builds its own activities with
 * `Robolectric.buildActivity(...).setup()`. Some tests read state back from the shared
 * `BrowserSettings` and `AppStateManager` singletons. Others take started intents from a shadow
 * and then build the target screen from that intent.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.manager.AppStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The main settings screen, as the browser's menu opens it (settings, request 3). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingActivityNewTest {
    @Before
    public void setUp() {
        // The screens and settings reach their context through `ContextHolder`, so it must be set
        // before any activity is built.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void switchChangesSettingKeptAndFollowed() {
        BrowserSettings settings = BrowserSettings.getInstance();
        // The test forces the setting to false first, so the single click is known to turn it to
        // true whatever an earlier test left behind.
        settings.setNoImageMode(false);
        ActivityController<SettingActivityNew> controller = Robolectric.buildActivity(SettingActivityNew.class).setup();
        ((CheckBox) controller.get().findViewById(R.id.setting_no_image)).performClick();
        // The assertions run only after the screen is paused, so they cover anything the screen
        // writes up to and including `onPause`.
        controller.pause();
        assertTrue(settings.isNoImageMode());
        assertTrue(AppStateManager.getInstance().settingsChanged);
        // A second, newly built instance must read the stored value again and show the box as
        // checked.
        SettingActivityNew again = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.setting_no_image)).isChecked());
    }

    @Test
    public void itemsOpenTheirScreens() {
        Activity main = Robolectric.buildActivity(SettingActivityNew.class).setup().get();
        // `items` and `screens` are paired by index, so both arrays must stay the same length and
        // in the same order.
        int[] items = {R.id.setting_block_adv, R.id.setting_personal, R.id.setting_pro, R.id.setting_security,
                R.id.setting_clause};
        Class<?>[] screens = {SettingBlockADVActivity.class, SettingPersonalActivity.class, SettingProActivity.class,
                SettingSecurityActivity.class, SettingClauseActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // Each call takes the oldest started intent off the shadow's queue, so each pass of
            // the loop sees only the intent its own click started.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Building the target screen from the real intent checks that it can set up with what
            // the settings screen put in it.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup();
        }
    }

    @Test
    @Config(application = com.drarivik.browser.KApplication.class)
    public void theDeveloperItemShowsTheLastLogs() throws Exception {
        // Starts from the home screen so the settings screen opens the way the menu opens it, with
        // that menu's intent.
        com.drarivik.browser.MainController main = com.drarivik.browser.home.HomeViewTest.launch();
        main.getBottomBar().findViewById(R.id.toolbar_menu).performClick();
        java.util.ArrayList<View> rows = new java.util.ArrayList<View>();
        // Menu rows are found by the text of the settings string. The first match is taken as the
        // settings row.
        main.getRootView().findViewsWithText(rows, main.getActivity().getString(R.string.menu_settings), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        Intent settings = shadowOf(main.getActivity()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(SettingActivityNew.class, settings).setup().get();
        screen.findViewById(R.id.scroll_to_develop).performClick();
        // The log screen's intent is read from the application's shadow, not the activity's.
        Intent logs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.alterel.base.crash.LogActivity.class.getName(), logs.getComponent().getClassName());
        Robolectric.buildActivity(com.alterel.base.crash.LogActivity.class, logs).setup();
    }

    @Test
    public void openPage25ScrollsToTheDeveloperItem() {
        // The extra key `"openpage"` with the value 25 is what asks the screen to scroll to the
        // developer item.
        Intent intent = new Intent().putExtra("openpage", 25);
        SettingActivityNew activity = Robolectric.buildActivity(SettingActivityNew.class, intent).setup().get();
        // Advances the main looper's clock by 1000 ms so that a posted or delayed scroll has run
        // before the positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        View scroll = activity.findViewById(R.id.setting_scroll);
        View develop = activity.findViewById(R.id.scroll_to_develop);
        assertTrue(scroll.getScrollY() > 0);
        // The item's bottom edge must lie inside the visible window. For example, bottom 2400
        // minus scrollY 1800 gives 600, which fits a height of 800.
        assertTrue(develop.getBottom() - scroll.getScrollY() <= scroll.getHeight());
    }
}
