/*
 * Stand-in for the Bugly crash-report SDK (com.tencent.bugly:crashreport; the served 2.6.6 AAR holds
 * no classes): crash upload goes to the vendor's service, which is not rebuilt. It keeps the app
 * id it was started with; the app's own crash catcher (com.alterel.base.crash) does the local work.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }
}
