/*
 * Maps the personal screen's two switch ids to keeping tabs and to Wi-Fi-only downloads. The base
 * class supplies each tap's id and checked state, and refreshes the view after.
 */
package com.drarivik.browser.presenter;

import android.app.Activity;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.view.impl.PersonalView;

/** Writes the personal screen's switches to the settings. */
public class PersonalPresenter extends SwitchSettingsPresenter {

    public PersonalPresenter(Activity activity, PersonalView view, ISettingsModel model) {
        super(view, model);
    }

    @Override
    void apply(BrowserSettings settings, int id, boolean on) {
        switch (id) {
        case R.id.setting_keep_tabs:
            settings.setKeepTabs(on);
            break;
        case R.id.setting_wifi_only_download:
            settings.setWifiOnlyDownload(on);
            break;
        // Other ids write nothing, but the base class still refreshes the view.
        default:
            break;
        }
    }
}
