package com.drarivik.base.utils;

import android.os.Build;

/** Whether the device's platform supports the local news page's features (Android 5.0 on). */
public class DeviceChecker {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
