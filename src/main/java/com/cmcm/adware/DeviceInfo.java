package com.cmcm.adware;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.DeviceProfile;

import java.io.File;
import java.util.Random;

/**
 * The device facts the reporting SDK asks the app for (KinfocAppBase).
 */
public class DeviceInfo {
    private static final Random random = new Random();

    public static double getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The type of the connected network (ConnectivityManager.TYPE_*), -1 when none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    /** The network operator's name, "" when there is none. */
    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) BaseManager.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static boolean isRooted(Context context) {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    /** No setting of the app overrides the SDK's value: the default given stands. */
    public static int getIntOrDefault(int def) {
        return def;
    }

    /** A random number from start to end, both included. */
    public static int randomBetween(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    public static int getApiLevel() {
        return DeviceProfile.getSdkVersion();
    }
}
