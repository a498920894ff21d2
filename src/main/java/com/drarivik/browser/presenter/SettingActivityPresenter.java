/*
 * Handles taps on the main settings screen by view id. The night-mode, no-image and news switches
 * write their checked state into the settings, then mark the view changed and redraw it. Every
 * other known id opens a settings screen or shows the crash logs, and returns at once. The model
 * is used as BrowserSettings, so it must be one.
 */
package com.drarivik.browser.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import com.alterel.base.crash.MyCrashHandler;
import com.cmcm.assistant.R;
import com.drarivik.base.ui.IObserver;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.SettingBlockADVActivity;
import com.drarivik.browser.screen.SettingClauseActivity;
import com.drarivik.browser.screen.SettingDefaultBrowserActivity;
import com.drarivik.browser.screen.SettingNotifiyActivity;
import com.drarivik.browser.screen.SettingPersonalActivity;
import com.drarivik.browser.screen.SettingProActivity;
import com.drarivik.browser.screen.SettingSDCardSelActivity;
import com.drarivik.browser.screen.SettingSecurityActivity;
import com.drarivik.browser.view.impl.SettingsViewNew;

/** The main settings screen: a switch writes its setting, an item opens its screen. */
public class SettingActivityPresenter implements IObserver, View.OnClickListener {
    private final Activity activity;
    private final SettingsViewNew view;
    private final ISettingsModel model;

    public SettingActivityPresenter(Activity activity, SettingsViewNew view, ISettingsModel model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The cast runs before the id is checked, so even a navigation tap fails with
        // ClassCastException if the model is some other ISettingsModel.
        BrowserSettings settings = (BrowserSettings) model;
        switch (v.getId()) {
        case R.id.setting_night_mode:
            // The tapped view must be Checkable; its state is read as it stands when the click
            // arrives.
            settings.setNightMode(((Checkable) v).isChecked());
            break;
        case R.id.setting_no_image:
            settings.setNoImageMode(((Checkable) v).isChecked());
            break;
        case R.id.setting_news:
            settings.setNewsEnabled(((Checkable) v).isChecked());
            break;
        case R.id.setting_block_adv:
            open(SettingBlockADVActivity.class);
            // Returning here skips setSettingsChanged and updateItems below; only the three
            // switches reach those calls.
            return;
        case R.id.setting_personal:
            open(SettingPersonalActivity.class);
            return;
        case R.id.setting_pro:
            open(SettingProActivity.class);
            return;
        case R.id.setting_security:
            open(SettingSecurityActivity.class);
            return;
        case R.id.setting_notify:
            open(SettingNotifiyActivity.class);
            return;
        case R.id.setting_default_browser:
            open(SettingDefaultBrowserActivity.class);
            return;
        case R.id.setting_storage:
            open(SettingSDCardSelActivity.class);
            return;
        case R.id.setting_clause:
            open(SettingClauseActivity.class);
            return;
        case R.id.scroll_to_develop:
            // A tap on this view shows the last logs kept by the crash handler.
            MyCrashHandler.getInstance().showLastLogs();
            return;
        default:
            return;
        }
        // Reached only through a break, that is, after one of the three switch writes.
        view.setSettingsChanged(true);
        view.updateItems();
    }

    private void open(Class<? extends Activity> screen) {
        // A plain explicit intent with no extras, started from the presenter's activity.
        activity.startActivity(new Intent(activity, screen));
    }
}
