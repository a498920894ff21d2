/*
 * The ad's app on this device: whether it is installed, and opening it, at a deep link, or a url in
 * a given app; and the device's network type as ConnectivityManager names it (TYPE_WIFI,
 * TYPE_MOBILE, ...), -1 when offline.
 */
package com.cmcm.orion.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

public class NetworkUtils {

    public static boolean isPackageInstalled(Context context, String pkg) {
        // Returns false without asking PackageManager.
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which the catch turns into false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String pkg) {
        // getLaunchIntentForPackage gives null for an app that is not installed or has no launcher
        // activity, and start then does nothing.
        start(context, context.getPackageManager().getLaunchIntentForPackage(pkg));
    }

    public static void openAppWithDeepLink(Context context, String pkg, String deepLink) {
        // With no deep link, the app is simply launched.
        if (TextUtils.isEmpty(deepLink)) {
            openApp(context, pkg);
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(pkg));
    }

    public static void openUrlInApp(Context context, String url, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(pkg);
        // If the named package cannot handle the URL, the package is cleared so any app that can
        // open it is used instead.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent.setPackage(null);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // NEW_TASK lets a non-Activity context start the activity. Any failure, such as no
            // handler or a security refusal, is swallowed, and the caller gets no signal.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // nothing opens it
        }
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // -1 when there is no active network or it is not connected yet; otherwise a
        // ConnectivityManager type constant.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
