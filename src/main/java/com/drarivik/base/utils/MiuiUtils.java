package com.drarivik.base.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/** MIUI's per-app permissions. */
public class MiuiUtils {
    /** Whether the system lets this app read the clipboard (MIUI can deny it). */
    public static boolean hasCopyPermission(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            return ops == null || ops.unsafeCheckOpNoThrow("android:read_clipboard", Process.myUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }
}
