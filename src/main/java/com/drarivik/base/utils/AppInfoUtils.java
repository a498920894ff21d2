/*
 * Wraps a PackageManager that initPackageManager must store before either lookup is used. Until
 * then both lookups hit a null manager, the exception is caught, and they answer null or "[]".
 * getInstalledAppsInfo walks every installed package and builds one JSON object for each app not
 * flagged as a system app.
 */
package com.drarivik.base.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Installed apps, read through the PackageManager handed in at startup. */
public class AppInfoUtils {
    private static PackageManager packageManager;

    public static void initPackageManager(PackageManager pm) {
        packageManager = pm;
    }

    /** The package's info, or null when it is not installed. */
    public static PackageInfo getPackageInfo(String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The user-installed apps as a JSON array of {appName, pageName, versionName, versionCode}. */
    public static String getInstalledAppsInfo() {
        JSONArray apps = new JSONArray();
        try {
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            for (PackageInfo info : packages) {
                // Packages without application info are skipped as well, because both the flags
                // and the label are read from it.
                if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                JSONObject app = new JSONObject();
                app.put("appName", info.applicationInfo.loadLabel(packageManager).toString());
                app.put("pageName", info.packageName);
                app.put("versionName", info.versionName);
                app.put("versionCode", info.versionCode);
                apps.put(app);
            }
        } catch (Exception e) {
            // A failure partway through keeps the apps already added, so the returned text can be
            // a partial list.
            Logger.warn("AppInfoUtils", "getInstalledAppsInfo failed", e);
        }
        return apps.toString();
    }
}
