/*
 * Wraps WebSettings and View calls so callers use one form, whichever WebSettings type they hold.
 * The two page-cache and property setters take the settings as Object and reach the method by
 * reflection through invokeHidden. As a result, a settings object without that method is skipped
 * and logged, and nothing is thrown.
 */
package com.drarivik.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;

import com.drarivik.base.utils.Logger;

import java.lang.reflect.Method;

/** Calls whose API differs by platform level, in the form the callers use. */
public class ApiCompatibilityUtils {
    private static final String TAG = "ApiCompatibilityUtils";

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void setAllowUniversalFileAccess(WebSettings settings, boolean allow) {
        settings.setAllowUniversalAccessFromFileURLs(allow);
    }

    /**
     * Same switch for the com.tencent.smtt.sdk WebSettings, which is a separate type from the
     * platform one and so needs its own overload.
     */
    public static void setAllowUniversalFileAccess(com.tencent.smtt.sdk.WebSettings settings, boolean allow) {
        settings.setAllowUniversalAccessFromFileURLs(allow);
    }

    /** Sets the back/forward page cache size from the memory class: 1 page below 64 MB, else 5. */
    public static void setPageCacheCapacity(Object settings, Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With a null ActivityManager the capacity is 1. Examples: a memory class of 128 gives 5,
        // and 48 gives 1.
        int capacity = am != null && am.getMemoryClass() >= 64 ? 5 : 1;
        invokeHidden(settings, "setPageCacheCapacity", new Class<?>[] { int.class }, capacity);
    }

    /** Sets a web engine property through the hidden WebSettings.setProperty where it exists. */
    public static void setProperty(Object settings, String key, String value) {
        invokeHidden(settings, "setProperty", new Class<?>[] { String.class, String.class }, key, value);
    }

    /**
     * getMethod finds only public methods, inherited ones included. A missing method, bad
     * arguments or an exception thrown inside the call are all caught and logged at debug level,
     * so callers never see a failure.
     */
    private static void invokeHidden(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method m = target.getClass().getMethod(name, types);
            m.invoke(target, args);
        } catch (Exception e) {
            Logger.debug(TAG, name + " not available: " + e);
        }
    }
}
