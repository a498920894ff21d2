/*
 * Checks that checkboxes on the personal and advanced screens write their setting and that a newly
 * built instance of the same screen shows it. The helper `tap` builds a screen and clicks one box.
 * The helper `shownAgain` builds a fresh instance and reads that box, so each test calls `tap`
 * before `shownAgain` to compare stored and shown state.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.model.impl.BrowserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The personal and advanced screens: a switch writes its setting, which a new screen shows again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingScreensTest {
    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the given screen, clicks the checkbox with the given id and returns it, so the caller
     * can read its new state. The view must be a `CheckBox`, or the cast fails.
     */
    private static CheckBox tap(Class<? extends Activity> screen, int id) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        CheckBox box = (CheckBox) activity.findViewById(id);
        box.performClick();
        return box;
    }

    /**
     * Builds a separate new instance, so the result comes from what the screen loads, not from the
     * instance that was clicked.
     */
    private static boolean shownAgain(Class<? extends Activity> screen, int id) {
        return ((CheckBox) Robolectric.buildActivity(screen).setup().get().findViewById(id)).isChecked();
    }

    @Test
    public void personalSwitchIsKeptAndShownOnReopen() {
        BrowserSettings settings = BrowserSettings.getInstance();
        // The starting value is not reset. The assertions compare against its negation, so the
        // test works from either starting state.
        boolean before = settings.isKeepTabs();
        CheckBox box = tap(SettingPersonalActivity.class, R.id.setting_keep_tabs);
        assertEquals(!before, box.isChecked());
        assertEquals(!before, settings.isKeepTabs());
        assertEquals(!before, shownAgain(SettingPersonalActivity.class, R.id.setting_keep_tabs));
        // The click must also be recorded as a pending change in `BrowserSettings`.
        assertTrue(settings.hasChanges());
    }

    @Test
    public void immersiveModeIsFollowedByTheSettingsScreens() {
        BrowserSettings settings = BrowserSettings.getInstance();
        // Setting false first means the first tap turns immersive mode on and the second turns it
        // off again.
        settings.setImmersiveMode(false);
        tap(SettingProActivity.class, R.id.setting_immersive_mode);
        assertTrue(settings.isImmersiveMode());
        assertTrue(shownAgain(SettingProActivity.class, R.id.setting_immersive_mode));
        tap(SettingProActivity.class, R.id.setting_immersive_mode);
        assertFalse(settings.isImmersiveMode());
    }
}
