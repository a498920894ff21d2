/*
 * Toggles the alarm checkbox twice and checks each change twice: once in the `BrowserSettings`
 * flag, and once in the alarms the shadow `AlarmManager` holds. The first click must turn the
 * alarm on and schedule it. The second click must turn it off and leave nothing scheduled.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.model.impl.BrowserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingNotifiyActivityTest {
    @Test
    public void alarmSwitchSetsAndCancelsTheAlarm() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Starting from false makes the first click an enable and the second a disable.
        BrowserSettings.getInstance().setAlarmEnabled(false);
        SettingNotifiyActivity activity = Robolectric.buildActivity(SettingNotifiyActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        activity.findViewById(R.id.setting_alarm).performClick();
        assertTrue(BrowserSettings.getInstance().isAlarmEnabled());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        activity.findViewById(R.id.setting_alarm).performClick();
        assertFalse(BrowserSettings.getInstance().isAlarmEnabled());
        // `null` here means the alarm scheduled by the first click has been cancelled, not merely
        // replaced.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
