/*
 * Whether an ad's app may be offered: with filtering off every ad may; with it on, an app that is
 * already installed may not, and in strict mode neither may an ad that names no app.
 */
package com.cmcm.orion.utils;

import android.text.TextUtils;

import com.cmcm.orion.adsdk.AppContext;

public class AdFilter {

    public static boolean isAllowed(String pkg, boolean enabled, boolean strict, boolean allowInstalled) {
        if (!enabled) {
            return true;
        }
        if (TextUtils.isEmpty(pkg)) {
            return !strict;
        }
        return allowInstalled || !NetworkUtils.isPackageInstalled(AppContext.getContext(), pkg);
    }
}
