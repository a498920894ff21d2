/*
 * Binds the advanced settings screen's switches to BrowserSettings: the constructor gives
 * SwitchSettingsView the layout and switch ids, and values supplies their states for its refresh.
 */
package com.drarivik.browser.view.impl;

import android.app.Activity;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.impl.BrowserSettings;

/** Advanced settings: location for web pages, immersive status bar. */
public class ProView extends SwitchSettingsView {

    public ProView(Activity activity) {
        super(activity, R.layout.setting_pro_activity,
                R.id.setting_allow_location,
                R.id.setting_immersive_mode);
    }

    @Override
    boolean[] values() {
        BrowserSettings settings = BrowserSettings.getInstance();
        // The order must match the ids passed to super, location first and then immersive mode.
        return new boolean[] {settings.isLocationAllowed(), settings.isImmersiveMode()};
    }
}
