/*
 * Every check here comes from getNetworkType, which returns -1 for a null context, a missing
 * ConnectivityManager, no active network, or one not yet connected; isConnected, isOnline and
 * isNetworkEnabled all mean "not -1".
 */
package com.drarivik.base.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarivik.base.BaseManager;

/**
 * The network state. getNetworkType gives the ConnectivityManager type of the connected network
 * (TYPE_WIFI 1, TYPE_MOBILE 0, ...) or -1 when there is none.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is still connecting counts as -1, the same as none.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != -1;
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkEnabled() {
        // Uses BaseManager's app context; if it was never set, the context is null and this gives
        // false.
        return isConnected(BaseManager.getAppContext());
    }
}
