/*
 * Each call opens a private preference file by name through the application context and returns
 * the stored string, or defaultValue when the key is absent.
 */
package com.drarivik.base.utils;

import android.content.Context;

import com.drarivik.base.BaseManager;

/** Reads values of the app's named preference files. */
public class PrefsStore {
    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore getInstance() {
        return instance;
    }

    public String getString(String prefsName, String key, String defaultValue) {
        return BaseManager.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
