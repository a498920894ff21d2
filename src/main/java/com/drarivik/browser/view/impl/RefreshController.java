package com.drarivik.browser.view.impl;

import android.content.Context;

/** Whether the browser screen's content must be refreshed when it next shows (set after a settings result). */
public class RefreshController {
    private static RefreshController instance;
    private boolean needRefresh;

    public static synchronized RefreshController getInstance(Context context) {
        if (instance == null) {
            instance = new RefreshController();
        }
        return instance;
    }

    public synchronized void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
