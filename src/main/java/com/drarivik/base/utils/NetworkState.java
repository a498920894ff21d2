package com.drarivik.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarivik.base.BaseManager;

/** Why the app may have no network: no network at all, background data restricted, or not connected. */
public class NetworkState {
    private static ConnectivityManager manager() {
        Context context = BaseManager.getAppContext();
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** No network is known to the system. */
    public static boolean isNetworkUnavailable() {
        ConnectivityManager cm = manager();
        return cm == null || cm.getActiveNetworkInfo() == null;
    }

    /** The user has restricted this app's background data. */
    public static boolean isNetworkRestricted() {
        ConnectivityManager cm = manager();
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /** A network is known but not connected. */
    public static boolean isNetworkDisconnected() {
        ConnectivityManager cm = manager();
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && !info.isConnected();
    }
}
