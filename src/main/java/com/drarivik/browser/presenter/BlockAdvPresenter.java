/*
 * Maps the ad-block screen's one switch id to popup blocking. The base class passes in the tapped
 * id and checked state, and refreshes the view afterwards.
 */
package com.drarivik.browser.presenter;

import android.app.Activity;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.view.impl.BlockAdvView;

/** Writes the ad-block screen's switch to the settings. */
public class BlockAdvPresenter extends SwitchSettingsPresenter {

    public BlockAdvPresenter(Activity activity, BlockAdvView view, ISettingsModel model) {
        super(view, model);
    }

    @Override
    void apply(BrowserSettings settings, int id, boolean on) {
        switch (id) {
        case R.id.setting_block_popup:
            settings.setPopupBlocked(on);
            break;
        // Any other id leaves the settings unchanged, but the view is still refreshed.
        default:
            break;
        }
    }
}
