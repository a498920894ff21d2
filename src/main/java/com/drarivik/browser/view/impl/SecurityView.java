/*
 * Binds the security screen's three switches to BrowserSettings: SwitchSettingsView gets the
 * layout and ids here, and calls values when it refreshes.
 */
package com.drarivik.browser.view.impl;

import android.app.Activity;

import com.cmcm.assistant.R;
import com.drarivik.browser.model.impl.BrowserSettings;

/** Security settings: secure search, warnings on risky pages, data cleared on exit. */
public class SecurityView extends SwitchSettingsView {

    public SecurityView(Activity activity) {
        super(activity, R.layout.setting_security_activity,
                R.id.setting_secure_search,
                R.id.setting_warning_hint,
                R.id.setting_clear_data_on_exit);
    }

    @Override
    boolean[] values() {
        BrowserSettings settings = BrowserSettings.getInstance();
        // SwitchSettingsView's refresh reads values[i] for switchIds[i], so each index must pair
        // with the constructor's id at the same position.
        return new boolean[] {settings.isSecureSearchEnabled(), settings.isWarningHintEnabled(), settings.isClearDataOnExit()};
    }
}
