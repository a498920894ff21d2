/*
 * Updates of the app's web data. clearVersion marks the data under a key as cleared (the
 * "update_data_clear.<key>" value of common_pref), so that the next refresh fetches it afresh;
 * refresh hands on to the engine's web data while the manager is running.
 */
package com.drarivik.browser.model.impl.manager;

import android.content.Context;

import com.drarivik.base.BaseManager;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.webdata.WebDataController;

public class UpdateManagerNew {
    private boolean stopped = false;

    public static void clearVersion(String clearKey) {
        BaseManager.getAppContext().getSharedPreferences(WebDataController.PREFS, Context.MODE_PRIVATE).edit()
                .putString(WebDataController.CLEAR_PREFIX + clearKey, String.valueOf(System.currentTimeMillis())).apply();
    }

    public void refresh() {
        if (!stopped) {
            BrowserEngine.getInstance().refreshWebData();
        }
    }

    public void stop() {
        stopped = true;
    }
}
