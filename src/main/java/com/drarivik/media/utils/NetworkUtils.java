/*
 * Maps the download module's NetworkType to the player's code; getNetworkStatus and
 * getNetworkState give the same result under other names.
 */
package com.drarivik.media.utils;

import android.content.Context;

import com.drarivik.download.NetworkState;
import com.drarivik.download.NetworkType;

/** The network the player reports: 0 none, 1 Wi-Fi or ethernet, 2 mobile data. */
public class NetworkUtils {
    public static int getNetworkType(Context context) {
        NetworkType type = NetworkState.of(context).getNetworkType();
        if (type == NetworkType.NETWORK_WIFI || type == NetworkType.NETWORK_ETHERNET) {
            return 1;
        }
        // Any type other than Wi-Fi, ethernet or mobile gives 0.
        return type == NetworkType.NETWORK_MOBILE ? 2 : 0;
    }

    public static int getNetworkStatus(Context context) {
        return getNetworkType(context);
    }

    public static int getNetworkState(Context context) {
        return getNetworkType(context);
    }
}
