/*
 * Process identity is derived from names of the form "package" or "package:suffix".
 */
package com.drarivik.base.utils;

import android.app.Application;

import com.drarivik.base.BaseManager;

/** This process's name, and whether it is the browser's main process. */
public class ProcessUtils {
    public static String getProcessName() {
        String name = Application.getProcessName();
        return name != null ? name : BaseManager.getAppContext().getPackageName();
    }

    public static boolean isBrowserProcess() {
        return getProcessName().equals(BaseManager.getAppContext().getPackageName());
    }

    public static int getProcessType(String processName, String packageName) {
        int result = -1;
        // The checks run in this order. With package "com.a", "com.a" gives 0, "com.a:market"
        // gives 1, a ":swift_push_fast" suffix gives 2, ":remote" gives 3 and anything else gives
        // -1. indexOf > 0 requires the suffix to follow some prefix.
        if (processName.equals(packageName)) {
            result = 0;
        } else if (processName.indexOf(":market") > 0) {
            result = 1;
        } else if (processName.indexOf(":swift_push_fast") > 0) {
            result = 2;
        } else if (processName.indexOf(":remote") > 0) {
            result = 3;
        }

        return result;
    }

    public static String getProcessName(String processName) {
        // Exactly one colon yields the suffix, so "com.a:remote" gives "remote". No colon or
        // several colons give "".
        String[] parts = processName.split(":");
        if (parts.length == 2) {
            return parts[1];
        }
        return "";
    }
}
