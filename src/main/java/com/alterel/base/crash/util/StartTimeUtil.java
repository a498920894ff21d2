package com.alterel.base.crash.util;

import android.content.Context;

/** The time the app started, set by CrashHandlerSDK.init; crash headers report the run time from it. */
public class StartTimeUtil {
    private static long appStartTime = 0;

    public static void setAppStartTime(Context context, long time) {
        appStartTime = time;
    }

    public static long getAppStartTime() {
        return appStartTime;
    }
}
