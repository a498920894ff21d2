/*
 * Wraps the reporting SDK's "kinfoc" SharedPreferences in one process-wide instance. Every write
 * goes through apply, so it reaches memory at once and disk in the background. Missing keys read
 * as defaults: false for test mode, true for reporting, 0 for the id, uid, count and the long
 * values, and "" for strings.
 */
package com.cmcm.adware;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reporting SDK's own settings and values, kept in the "kinfoc" preferences.
 */
public class KinfocPrefs {
    private static final String PREFS = "kinfoc";
    private static final String KEY_TEST_MODE = "test_mode";
    private static final String KEY_ID = "id";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACTIVATE_TIME = "activate_time";
    private static final String KEY_REPORT_ENABLED = "report_enabled";
    private static final String KEY_COUNT = "count";

    /**
     * Built once by getInstance, which is synchronized so two threads can't create two wrappers.
     */
    private static KinfocPrefs instance;
    private final SharedPreferences prefs;

    private KinfocPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized KinfocPrefs getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the singleton holds no Activity; later calls
            // ignore the context they pass.
            instance = new KinfocPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isTestMode() {
        return prefs.getBoolean(KEY_TEST_MODE, false);
    }

    public void setTestMode(boolean test) {
        prefs.edit().putBoolean(KEY_TEST_MODE, test).apply();
    }

    public long getId() {
        return prefs.getLong(KEY_ID, 0L);
    }

    public void setId(long id) {
        prefs.edit().putLong(KEY_ID, id).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getUid() {
        return prefs.getInt(KEY_UID, 0);
    }

    public void setUid(int uid) {
        prefs.edit().putInt(KEY_UID, uid).apply();
    }

    /**
     * Same as getLong with a default of 0.
     */
    public long getLongValue(String key) {
        return getLong(key, 0L);
    }

    public void setLongValue(String key, long value) {
        putLong(key, value);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Activated once the SDK has stored an activation time under "activate_time". */
    public boolean isActivated() {
        // Only a positive stored time counts, so the default 0 means not activated.
        return getActivateTime() > 0;
    }

    public long getActivateTime() {
        return getLong(KEY_ACTIVATE_TIME, 0L);
    }

    public boolean isReportEnabled() {
        // Reporting stays on until setReportEnabled(false) is stored.
        return prefs.getBoolean(KEY_REPORT_ENABLED, true);
    }

    public void setReportEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_REPORT_ENABLED, enabled).apply();
    }

    public int getCount() {
        return prefs.getInt(KEY_COUNT, 0);
    }
}
