/*
 * A switch settings screen with one switch, whose state comes from BrowserSettings' pop-up
 * blocking flag.
 */
package com.drarivik.browser.view.impl;

import android.app.Activity;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.impl.BrowserSettings;

/** Ad-block settings: pop-up windows blocked or not. */
public class BlockAdvView extends SwitchSettingsView {

    public BlockAdvView(Activity activity) {
        super(activity, R.layout.setting_block_adv_activity, R.id.setting_block_popup);
    }

    @Override
    boolean[] values() {
        // One value, matching the one switch id passed to the constructor.
        return new boolean[] {BrowserSettings.getInstance().isPopupBlocked()};
    }
}
