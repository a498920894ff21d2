/*
 * Keeps one process-wide Context, replaced on each setContext call and readable through the
 * protected field.
 */
package com.drarivik.base.utils;

import android.content.Context;

public class ContextHolder {
    protected static Context appContext;

    public static void setContext(Context context) {
        appContext = context;
    }
}
