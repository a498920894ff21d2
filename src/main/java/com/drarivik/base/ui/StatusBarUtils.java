/*
 * Picks the status bar tint and icon mode for activities and remembers which activity classes
 * asked for full-screen mode. initStatusBar, on KitKat and later, makes the status bar
 * translucent, creates a tinting BrowserWindow, chooses a tint through applyStatusBarStyle and
 * then calls setStatusBarMode. setStatusBarMode records the mode per activity class name in
 * fullScreenMap, which isFullScreen reads back, and switches the status bar icons through vendor
 * helpers or platform flags.
 */
package com.drarivik.base.ui;

import com.cmcm.assistant.R;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.statusbar.tint.BrowserWindow;
import com.drarivik.base.utils.DeviceUtils;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.browser.model.impl.BrowserSettings;

import java.util.HashMap;

public class StatusBarUtils {

    /**
     * Keyed by activity class name, so all instances of one activity class share one entry, and
     * the latest setStatusBarMode call wins.
     */
    private static final HashMap<String, Boolean> fullScreenMap = new HashMap<String, Boolean>();

    /**
     * Night mode returns early with a fixed tint. Otherwise the caller's style is replaced by one
     * fixed resource when the lowercased manufacturer or fingerprint contains a listed substring,
     * or when isBlacklistedModel holds; a resulting 0 falls back to a second fixed resource. E.g.
     * a caller passing 0 on a device matching no rule gets the fallback, while any style passed on
     * a matching device gets the override.
     */
    public static void applyStatusBarStyle(BrowserWindow browserWindow, int requestedStyle) {
        if (null != browserWindow) {
            if (BrowserSettings.getInstance().isNightMode()) {
                browserWindow.setTintResource(R.color.status_bar_night_color);
                return;
            }

            final int statusBarStyle;
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            String hardware = Build.FINGERPRINT.toLowerCase();
            if (manufacturer != null && (manufacturer.contains("oppo") || manufacturer.contains("bbk") || manufacturer.contains("coolpad"))) {
                statusBarStyle = R.color.status_bar_vendor_color;
            } else {
                statusBarStyle = requestedStyle;
            }
            // The fingerprint check is separate from the manufacturer check, so a device matching
            // either one gets the override.
            int statusBarStyleFinal = (hardware != null && hardware.contains("coolpad")) ? R.color.status_bar_vendor_color : statusBarStyle;
            if (isBlacklistedModel()) {
                statusBarStyleFinal = R.color.status_bar_vendor_color;
            }
            if (browserWindow != null) {
                if (statusBarStyleFinal == 0) {
                    browserWindow.setTintResource(R.color.status_bar_default_color);
                } else {
                    browserWindow.setTintResource(statusBarStyleFinal);
                }
            }
        }
    }

    /**
     * Substring match of the lowercased Build.MODEL against a fixed list, plus any model that
     * starts with the listed prefix.
     */
    private static boolean isBlacklistedModel() {
        String phone = Build.MODEL.toLowerCase();
        return (phone != null && phone.contains("pe-tl10")) ||
                phone.contains("m1 metal") ||
                phone.contains("nx529j") ||
                phone.contains("1501_m02") ||
                phone.contains("mi-4c") ||
                phone.contains("zuk z2131") ||
                phone.contains("m3 note") ||
                phone.contains("1503-a01") ||
                phone.contains("mi note lte") ||
                phone.contains("coolpad y90") ||
                phone.startsWith("le");
    }

    /**
     * The mode is stored before anything else, so isFullScreen reflects the request even when no
     * flags change. Flags are skipped only for full-screen mode in night mode. Otherwise
     * DeviceUtils.isMiui() and isMeizu() select vendor helpers; on Android M and later the
     * full-screen case sets light status bar icons with layout behind the status bar, and the
     * other case resets visibility to SYSTEM_UI_FLAG_VISIBLE. Older versions matching neither
     * vendor get no change.
     */
    public static void setStatusBarMode(Activity activity, boolean isFullScreenMode) {
        if (null != fullScreenMap && null != activity && null != activity.getClass()) {
            fullScreenMap.put(activity.getClass().getName(), isFullScreenMode);
        }
        if (!isFullScreenMode || !BrowserSettings.getInstance().isNightMode()) {
            if (DeviceUtils.isMiui()) {
                SystemUtils.setMiuiDarkStatusBarIcon(activity.getWindow(), isFullScreenMode);
            } else {
                if (DeviceUtils.isMeizu()) {
                    SystemUtils.setMeizuDarkStatusBarIcon(activity.getWindow(), isFullScreenMode);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (isFullScreenMode) {
                        activity.getWindow()
                                .getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow()
                                .getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * Returns false for a null activity or for an activity class that was never recorded.
     */
    public static boolean isFullScreen(Activity activity) {
        Boolean isFullScreenActivity = false;
        if (null != fullScreenMap && null != activity) {
            isFullScreenActivity = fullScreenMap.get(activity.getClass().getName());
        }
        return isFullScreenActivity == null ? false : isFullScreenActivity;
    }

    /**
     * Does nothing below KitKat. The style passed on is defaultMIUIStyle when neither
     * DeviceUtils.isMiui() nor isMeizu() holds and translucentCustomStyle otherwise, and
     * isFullScreen is recorded through setStatusBarMode last.
     */
    public static void initStatusBar(Activity activity, int translucentCustomStyle, int defaultMIUIStyle, boolean isFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FileUtils3.setTranslucentStatus(true, activity.getWindow());
            BrowserWindow browserWindow = new BrowserWindow(activity);
            browserWindow.setStatusBarTintEnabled(true);
            if (!DeviceUtils.isMiui() && !DeviceUtils.isMeizu()) {
                applyStatusBarStyle(browserWindow, defaultMIUIStyle);
            } else {
                applyStatusBarStyle(browserWindow, translucentCustomStyle);
            }
            setStatusBarMode(activity, isFullScreen);
        }
    }
}
