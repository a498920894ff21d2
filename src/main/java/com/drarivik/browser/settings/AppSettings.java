/*
 * App-wide settings of the start: whether the first-run guide is still to be shown, and how many
 * times the app has started (initialize counts one).
 */
package com.drarivik.browser.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.BaseManager;

public class AppSettings {
    private static AppSettings instance;
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(BaseManager.getAppContext());
        }
        return instance;
    }

    public static void initialize() {
        SharedPreferences prefs = getInstance().prefs;
        prefs.edit().putInt("launch_count", prefs.getInt("launch_count", 0) + 1).apply();
    }

    public boolean shouldShowGuide() {
        return !prefs.getBoolean("guide_shown", false);
    }

    public void markGuideShown() {
        prefs.edit().putBoolean("guide_shown", true).apply();
    }
}
