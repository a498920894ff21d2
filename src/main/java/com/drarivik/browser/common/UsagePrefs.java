package com.drarivik.browser.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.BaseManager;

/** When the browser was last used (milliseconds), kept in the usage_pref preferences. */
public class UsagePrefs {
    private static final UsagePrefs INSTANCE = new UsagePrefs();
    private static final String KEY_LAST_USAGE_TIME = "last_usage_time";

    public static UsagePrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseManager.getAppContext().getSharedPreferences("usage_pref", Context.MODE_PRIVATE);
    }

    /** 0 until a use is recorded. */
    public long getLastUsageTime() {
        return prefs().getLong(KEY_LAST_USAGE_TIME, 0L);
    }

    public void setLastUsageTime(long time) {
        prefs().edit().putLong(KEY_LAST_USAGE_TIME, time).apply();
    }
}
