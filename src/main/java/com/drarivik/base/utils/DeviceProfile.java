/*
 * Reads device identity, display and network facts through the shared appContext inherited from
 * ContextHolder, which must be set before any method that uses it. Each method is an independent
 * query. Identifiers fall back to fixed values when the system gives nothing: "" for IMEI, IP and
 * network type, and a placeholder MAC string. getAndroidId returns whatever Settings gives,
 * unchanged.
 */
package com.drarivik.base.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceProfile extends ContextHolder {
    public static String getImei() {
        // "phone" is the telephony service; a null device id becomes "", so callers always get a
        // non-null string.
        String imei = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE))
                .getDeviceId();
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(appContext.getContentResolver(),
                "android_id");
        return androidId;
    }

    public static String getMacAddress() {
        // The placeholder stays when Wi-Fi info is absent, when the reported address is empty, or
        // when any exception occurs during the lookup.
        String macAddress = "00:00:00:00:00:00";
        try {
            WifiManager wifiMgr = (WifiManager) appContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr == null ? null : wifiMgr
                    .getConnectionInfo();
            if (wifiInfo != null) {
                if (!TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                    macAddress = wifiInfo.getMacAddress();
                }
            } else {
                macAddress = "00:00:00:00:00:00";
            }
        } catch (Exception e) {

        }
        return macAddress;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static DisplayMetrics getDisplayMetrics2(Activity activity) {
        // A null activity gives null; otherwise fresh metrics are filled from the activity
        // window's default display.
        if (activity == null) {
            return null;
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int dpToPx(float dp) {
        // Adds 0.5 before truncating, so positive values round to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dp
                * appContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, so with
            // several active interfaces the result follows that order; "" when none is found or on
            // SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if ((inetAddress instanceof Inet4Address)
                            && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if ((networkInfo == null) || (!networkInfo.isConnected())) {
            return "";
        }
        // 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; any other connected type
        // falls through to the final "".
        if (networkInfo.getType() == 1) {
            return "WIFI";
        }
        if (networkInfo.getType() == 0) {
            String strSubTypeName = networkInfo.getSubtypeName();
            // Subtype values are TelephonyManager NETWORK_TYPE codes grouped by generation; for
            // example 2 (EDGE) gives "2G" and 13 (LTE) gives "4G".
            switch (networkInfo.getSubtype()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return "2G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return "3G";
            case 13:
                return "4G";
            case 0:
            default:
                // Codes not listed fall back to the subtype name: the three named 3G technologies
                // map to "3G", and any other name is returned as reported.
                if ((strSubTypeName.equalsIgnoreCase("TD-SCDMA"))
                        || (strSubTypeName.equalsIgnoreCase("WCDMA"))
                        || (strSubTypeName.equalsIgnoreCase("CDMA2000"))) {
                    return "3G";
                }
                return strSubTypeName;
            }
        }
        return "";
    }
}
