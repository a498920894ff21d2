/*
 * The constructor takes a ready pair, and of() reads the active NetworkInfo once and maps it to an
 * unchanging pair of connection type and mobile generation. No ConnectivityManager, no active
 * network, or one not yet connected all give NETWORK_NONE. Wi-Fi and Ethernet give their own types
 * with an UNKNOWN generation. Every other network type counts as mobile, and its subtype picks the
 * generation. getNetworkType, getType, getConnectionType and getState all return the same type
 * field, so a caller can use whichever name it expects.
 */
package com.drarivik.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The device's connection: its type and, on mobile data, the generation. */
public class NetworkState implements NetworkStateInfo {
    /**
     * Both fields are fixed at construction, so a NetworkState never changes after it is built.
     */
    private final NetworkType type;
    private final MobileNetworkType mobileType;

    public NetworkState(NetworkType type, MobileNetworkType mobileType) {
        this.type = type;
        this.mobileType = mobileType;
    }

    /** The active connection as the system reports it now. */
    public static NetworkState of(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting fails isConnected() and is reported as no connection.
        if (info == null || !info.isConnected()) {
            return new NetworkState(NetworkType.NETWORK_NONE, MobileNetworkType.UNKNOWN);
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return new NetworkState(NetworkType.NETWORK_WIFI, MobileNetworkType.UNKNOWN);
            case ConnectivityManager.TYPE_ETHERNET:
                return new NetworkState(NetworkType.NETWORK_ETHERNET, MobileNetworkType.UNKNOWN);
            default:
                // Any type besides Wi-Fi and Ethernet lands here: for example, TYPE_MOBILE with
                // subtype NETWORK_TYPE_LTE gives NETWORK_MOBILE and MOIBLE_4G.
                return new NetworkState(NetworkType.NETWORK_MOBILE, mobileType(info.getSubtype()));
        }
    }

    /**
     * Groups telephony subtypes by generation. NR is counted with LTE as MOIBLE_4G, and any
     * subtype not listed, including NETWORK_TYPE_UNKNOWN, gives UNKNOWN.
     */
    private static MobileNetworkType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MobileNetworkType.MOIBLE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return MobileNetworkType.MOIBLE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return MobileNetworkType.MOIBLE_4G;
            default:
                return MobileNetworkType.UNKNOWN;
        }
    }

    public NetworkType getNetworkType() {
        return type;
    }

    public NetworkType getType() {
        return type;
    }

    @Override
    public NetworkType getConnectionType() {
        return type;
    }

    @Override
    public MobileNetworkType getMobileType() {
        return mobileType;
    }

    /** What a change of connection is told by: the connection type. */
    public NetworkType getState() {
        return type;
    }
}
