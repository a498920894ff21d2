package com.drarivik.base.utils;

import android.app.Activity;

/** Remembers the app's activity that was resumed last. */
public class ForegroundTracker {
    private static volatile String currentActivityName = "";

    public static void onActivityResumed(Activity activity) {
        currentActivityName = activity.getClass().getName();
    }

    /** The class name of the activity resumed last, or "" before any. */
    public static String getCurrentActivityName() {
        return currentActivityName;
    }
}
