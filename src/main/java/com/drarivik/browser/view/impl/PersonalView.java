/*
 * A switch settings screen with two switches, fed from BrowserSettings: tabs kept across restarts
 * and downloads on Wi-Fi only.
 */
package com.drarivik.browser.view.impl;

import android.app.Activity;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.impl.BrowserSettings;

/** Personal settings: tabs kept across restarts, downloads on Wi-Fi only. */
public class PersonalView extends SwitchSettingsView {

    public PersonalView(Activity activity) {
        super(activity, R.layout.setting_personal_activity,
                R.id.setting_keep_tabs,
                R.id.setting_wifi_only_download);
    }

    @Override
    boolean[] values() {
        BrowserSettings settings = BrowserSettings.getInstance();
        // In the order of the constructor's ids: keep tabs first, Wi-Fi-only download second.
        return new boolean[] {settings.isKeepTabs(), settings.isWifiOnlyDownload()};
    }
}
