package com.drarivik.browser.view.impl;

import android.app.Activity;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.impl.BrowserSettings;

/** Notification settings: the daily alarm on or off. */
public class NotifyView extends SwitchSettingsView {

    public NotifyView(Activity activity) {
        super(activity, R.layout.setting_notify_activity, R.id.setting_alarm);
    }

    @Override
    boolean[] values() {
        return new boolean[] {BrowserSettings.getInstance().isAlarmEnabled()};
    }

    public void updateSwitchState() {
        refresh();
    }

    /** The screen is closing: its taps go nowhere any more. */
    public void release() {
        setListener(null);
    }
}
