package com.drarivik.base;

import android.content.Context;

import com.drarivik.base.utils.ContextHolder;

/**
 * Installed once at the browser's first launch: hands the application to the base layer's
 * context holder when nothing has set it yet.
 */
public class ReflectionHook {
    public static void install(Context application) {
        if (ContextHolder.getContext() == null && application != null) {
            ContextHolder.setContext(application.getApplicationContext());
        }
    }
}
