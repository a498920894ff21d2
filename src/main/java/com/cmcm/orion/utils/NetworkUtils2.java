/*
 * The device's network type as ConnectivityManager names it (TYPE_WIFI, TYPE_MOBILE, ...), -1 when
 * offline.
 */
package com.cmcm.orion.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {

    public static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
