package com.drarivik.base.utils;

/**
 * Soft assertions: a failed one is logged with its stack and the caller goes on (callers such as
 * ToastHelper check "on the main thread" and then handle the other case themselves).
 */
public class AppFlags {
    private static final String TAG = "AppFlags";

    public static boolean check(boolean condition) {
        if (!condition) {
            Logger.warn(TAG, "check failed", new Throwable());
        }
        return condition;
    }

    public static boolean assertTrue(boolean condition) {
        return check(condition);
    }

    public static boolean assertMainThread(boolean onMainThread) {
        return check(onMainThread);
    }
}
