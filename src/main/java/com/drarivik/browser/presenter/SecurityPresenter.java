/*
 * Maps the security screen's three switch ids to secure search, warning hints and clearing data on
 * exit. The base class supplies each tap's id and checked state, and refreshes the view
 * afterwards.
 */
package com.drarivik.browser.presenter;

import android.app.Activity;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.view.impl.SecurityView;

/** Writes the security screen's switches to the settings. */
public class SecurityPresenter extends SwitchSettingsPresenter {

    public SecurityPresenter(Activity activity, SecurityView view, ISettingsModel model) {
        super(view, model);
    }

    @Override
    void apply(BrowserSettings settings, int id, boolean on) {
        switch (id) {
        case R.id.setting_secure_search:
            settings.setSecureSearchEnabled(on);
            break;
        case R.id.setting_warning_hint:
            settings.setWarningHintEnabled(on);
            break;
        case R.id.setting_clear_data_on_exit:
            settings.setClearDataOnExit(on);
            break;
        // An unknown id writes nothing, but the base class still refreshes the view.
        default:
            break;
        }
    }
}
