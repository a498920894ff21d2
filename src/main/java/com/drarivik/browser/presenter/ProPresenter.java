/*
 * Maps the advanced screen's two switch ids to location permission and to immersive mode. The base
 * class passes each tap's id and checked state, and refreshes the view after.
 */
package com.drarivik.browser.presenter;

import android.app.Activity;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.view.impl.ProView;

/** Writes the advanced screen's switches to the settings. */
public class ProPresenter extends SwitchSettingsPresenter {

    public ProPresenter(Activity activity, ProView view, ISettingsModel model) {
        super(view, model);
    }

    @Override
    void apply(BrowserSettings settings, int id, boolean on) {
        switch (id) {
        case R.id.setting_allow_location:
            settings.setLocationAllowed(on);
            break;
        case R.id.setting_immersive_mode:
            settings.setImmersiveMode(on);
            break;
        // Other ids write nothing, but the view is still refreshed.
        default:
            break;
        }
    }
}
