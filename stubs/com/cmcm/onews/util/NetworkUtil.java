/*
 * Stand-in for the news SDK's network checks (com.cmcm.onews.util.NetworkUtil, the maker's):
 * whether there is a connection, by the system's connectivity service.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private static NetworkInfo active(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Connected. */
    public static boolean a(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** Connected or about to be. */
    public static boolean c(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /** A network is there to use. */
    public static boolean d(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isAvailable();
    }

    /** Connected through Wi-Fi. */
    public static boolean e(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
