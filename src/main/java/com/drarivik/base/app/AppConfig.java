package com.drarivik.base.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Build switches, and whether this install may run the heavier web features. */
public class AppConfig {
    public static boolean behaviorReportEnabled = true;
    public static boolean crashLogReport = true;
    public static boolean signCheck = true;
    /** A debuggable build (BrowserActivity.getConfig). */
    public boolean debugMode;

    /** Limited: a device with a small memory class (below 64 MB). */
    public static boolean isLimited(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.getMemoryClass() < 64;
    }

    /** Disabled: the app is not enabled on this device. */
    public static boolean isDisabled(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && !info.enabled;
    }
}
