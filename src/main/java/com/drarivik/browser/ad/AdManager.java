/*
 * Whether the app may show ads; kept in the "ad" preferences.
 */
package com.drarivik.browser.ad;

import android.content.Context;

import com.drarivik.base.BaseManager;

public class AdManager {
    public static void setAdEnabled(boolean enabled) {
        BaseManager.getAppContext().getSharedPreferences("ad", Context.MODE_PRIVATE).edit()
                .putBoolean("ad_enabled", enabled).apply();
    }
}
