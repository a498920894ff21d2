/*
 * Opens a url that a tapped notification toast carries in the browser; newWindow asks for a tab
 * of its own (the "_new_window_" extra the browser screen reads).
 */
package com.cmcm.browser.provider.action;

import android.content.Context;
import android.os.Bundle;

import com.drarivik.base.BaseManager;

public class UrlActionHandler {
    public void handle(Context context, String url, boolean newWindow) {
        Bundle options = new Bundle();
        options.putBoolean("_new_window_", newWindow);
        BaseManager.getInstance().openUrlWithBundle(context, url, "toast", options, 0);
    }
}
