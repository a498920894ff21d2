/*
 * The SDK's saved times: a time saved under a key is expired a day after it was saved, or when none
 * was saved.
 */
package com.cmcm.orion.picks.internal.loader;

import android.content.Context;

import com.cmcm.orion.adsdk.AppContext;

public class PrefsUtils {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static boolean isExpired(String key) {
        long saved = AppContext.getContext().getSharedPreferences("orion_prefs", Context.MODE_PRIVATE).getLong(key, 0);
        return saved == 0 || System.currentTimeMillis() - saved > DAY_MILLIS;
    }
}
