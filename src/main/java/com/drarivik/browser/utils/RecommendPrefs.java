/*
 * Keeps the time of the last recommendation click in the private "recommend_prefs" preferences
 * under "last_click_time", through one lazily made instance built on the holder's context.
 */
package com.drarivik.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.utils.ContextHolder;

/** Stored state of the address bar's recommendations: when one was last clicked. */
public class RecommendPrefs {
    private static RecommendPrefs instance;
    private final SharedPreferences prefs;

    private RecommendPrefs(Context context) {
        prefs = context.getSharedPreferences("recommend_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so concurrent first calls still make a single instance.
     */
    public static synchronized RecommendPrefs getInstance() {
        if (instance == null) {
            instance = new RecommendPrefs(ContextHolder.getContext());
        }
        return instance;
    }

    /**
     * apply() updates memory at once and writes to disk in the background.
     */
    public void setLastClickTime(Long time) {
        prefs.edit().putLong("last_click_time", time).apply();
    }
}
