/*
 * The user's own switches, kept in preferences. isForceEnabled is the user's force setting, which
 * lets the one-time news prompt run on a limited device too; it is off until the user turns it on.
 */
package com.drarivik.browser.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.BaseManager;

public class UserSettings {
    private static UserSettings instance;
    private final SharedPreferences prefs;

    private UserSettings(Context context) {
        prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public static synchronized UserSettings getInstance() {
        if (instance == null) {
            instance = new UserSettings(BaseManager.getAppContext());
        }
        return instance;
    }

    public boolean isForceEnabled() {
        return prefs.getBoolean("force_enabled", false);
    }
}
