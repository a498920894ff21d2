/*
 * Keeps one process-wide Context, replaced on each setContext call and readable through the
 * protected field and getContext.
 */
package com.drarivik.base.utils;

import android.content.Context;

public class ContextHolder {
    protected static Context appContext;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }
}
