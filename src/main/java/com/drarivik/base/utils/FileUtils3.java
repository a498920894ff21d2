/*
 * Gathers unrelated static helpers for files, screen and window settings, installed packages,
 * version comparison, GBK decoding and URL extraction. Some results are computed once and kept in
 * static fields (uid, deviceId, resourceFlag). autoStartGuided is set by the delayed task that
 * startAutoStartSetting posts and is read through isAutoStartGuided. Most methods catch failures
 * themselves and return an empty string, null, 0 or a default instead of throwing. extractUrl
 * feeds findSingleUrl, getSystemBarsHeight combines the two screen-height helpers,
 * getNavigationBarHeight consults hasNavigationBar, and getVersionDiff hands version names to
 * compareVersion.
 */
package com.drarivik.base.utils;

import com.cmcm.assistant.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drarivik.base.BaseManager;
import com.drarivik.base.app.AppConfig;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.KAutoStartGuidActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils3 {

    /**
     * Caches the flag read by isDebugEnabled; null means the resource has not been read yet.
     */
    private static Boolean resourceFlag = null;

    /**
     * Set to true by the delayed check in startAutoStartSetting once the guide activity has been
     * launched.
     */
    private static boolean autoStartGuided = false;

    public static void setAutoStartGuided(boolean autoStartGuided_) {
        autoStartGuided = autoStartGuided_;
    }

    public static boolean isAutoStartGuided() {
        return autoStartGuided;
    }

    /**
     * Returns the app's data directory with a trailing separator, or an empty string if the lookup
     * fails.
     */
    public static String getDataDir(Context context) {
        String path = "";
        try {
            ApplicationInfo info = null;
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            if (info != null) {
                String appSdir = info.dataDir;
                path = appSdir + File.separator;
            }
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * Get the screen brightness
     */
    public static int getScreenBrightness(ContentResolver resolver) {
        // 128 is returned whenever the system setting cannot be read.
        int result = 128;
        try {
            result = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Set the screen brightness
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float brightValue = brightness;
        // Maps the 0–255 setting scale onto the window's 0–1 range, e.g. 128 becomes about 0.502;
        // zero or negative input is raised to 1/255 rather than 0.
        if (brightness > 0) {
            brightValue *= (1f / 255f);
        } else {
            brightValue = 1f / 255f;
        }
        lp.screenBrightness = brightValue;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Children are deleted before their directory so it is empty when its own delete runs. Returns
     * true whenever the path existed, even if a delete call failed, and false only when it did not
     * exist.
     */
    public static boolean deleteRecursive(String fileOrDirectory) {
        File fileOrDirFile = new File(fileOrDirectory);
        if (fileOrDirFile.exists()) {
            if (fileOrDirFile.isDirectory()) {
                File[] childFiles = fileOrDirFile.listFiles();
                if (childFiles != null) {
                    for (File child : childFiles) {
                        deleteRecursive(child.getAbsolutePath());
                    }
                }
                fileOrDirFile.delete();
            } else {
                fileOrDirFile.delete();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取文件内容
     */
    public static String readFile(String filePath) {
        final String empty = "";
        BufferedReader reader = null;
        String result = empty;
        try {
            if (TextUtils.isEmpty(filePath)) {
                return empty;
            }
            File file = new File(filePath);
            if (file.exists()) {
                reader = new BufferedReader(new FileReader(file));
                StringBuffer buffer = new StringBuffer();
                String line;
                // readLine strips line terminators, so lines are joined without separators: a file
                // holding "a", a newline and "b" yields "ab".
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                result = buffer.toString();
            }
        } catch (Exception e) {
            // A missing file, an empty path, any read error or running out of memory all give an
            // empty string, never null.
            result = empty;
        } catch (OutOfMemoryError e) {
            result = empty;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the file is missing, empty or unreadable, or when its text does not parse
     * as a JSON object.
     */
    public static JSONObject readJsonFile(String filePath) {
        String configString = FileUtils3.readFile(filePath);
        JSONObject configObject = null;
        if (!TextUtils.isEmpty(configString)) {
            try {
                configObject = new JSONObject(configString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return configObject;
    }

    public static int getDensityDpi(Context context) {
        try {
            if (context != null)
                return context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Used when the context is null or the metrics cannot be read.
        return DisplayMetrics.DENSITY_HIGH;
    }

    /**
     * 0 means not yet cached; a null context leaves it at 0, so the next call tries again.
     */
    private static int uid = 0;

    public static int getUid(Context context) {
        if (uid != 0)
            return uid;
        if (context != null) {
            uid = context.getApplicationInfo().uid;
        }
        return uid;
    }

    @SuppressLint("DefaultLocale")
    public static void fixMeizuStatusBar(View statusBar) {
        if (statusBar == null) {
            return;
        }

        // check if is meizu
        String brand = "" + Build.MANUFACTURER;
        String hardware = "" + Build.HARDWARE;
        hardware = hardware.toLowerCase();
        // The "" + prefix above turns a null build field into the text "null", so these checks
        // cannot throw; the flag is set only when the manufacturer matches and the hardware name
        // contains one of the two model tokens.
        if (brand.equalsIgnoreCase("meizu") && (hardware.contains("mx2") || hardware.contains("mx3"))) {
            statusBar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Any string Color.parseColor rejects, including null, gives defaultColor.
     */
    public static int parseColorOr(String colorString, int defaultColor) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
        }
        return defaultColor;
    }

    private static String deviceId = null;

    /**
     * Only a non-empty id is cached, so an empty result is fetched again on the next call.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = DeviceProfile.getImei();
        return deviceId;
    }

    public static Drawable createRoundedDrawable(int color, int radius) {
        GradientDrawable roundedDrawable = new GradientDrawable();
        roundedDrawable.setColor(color);
        roundedDrawable.setCornerRadius(radius);
        return roundedDrawable;
    }

    /**
     * Produces newline-terminated "key = value" lines; build_no and debug are fixed values, and
     * the rest come from AppEnvUtils, AppConfig, Logger and Build.
     */
    public static String getBuildInfo(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("channel").append(" = ").append(AppEnvUtils.getChannel(context)).append('\n');
        stringBuilder.append("installchannel").append(" = ").append(AppEnvUtils.getCachedChannel()).append('\n');
        stringBuilder.append("version_name").append(" = ").append(AppEnvUtils.getVersionName()).append('\n');
        stringBuilder.append("version_code").append(" = ").append(AppEnvUtils.getVersionCode()).append('\n');

        stringBuilder.append("build_no").append(" = ").append("91282").append('\n');

        stringBuilder.append("debug").append(" = ").append(false).append('\n');
        stringBuilder.append("sign_check").append(" = ").append(AppConfig.signCheck).append('\n');
        stringBuilder.append("crash_log_report").append(" = ").append(AppConfig.crashLogReport).append('\n');

        stringBuilder.append("log_priority").append(" = ").append(Logger.getLogPriority()).append('\n');

        stringBuilder.append("android_version").append(" = ").append(Build.VERSION.RELEASE).append('\n');
        stringBuilder.append("android_model").append(" = ").append(Build.MODEL).append('\n');
        stringBuilder.append("android_id").append(" = ").append(Build.ID).append('\n');

        return stringBuilder.toString();
    }

    public static boolean isDebugEnabled(Context context) {
        // The resource is read once; later calls return the cached flag even for another context.
        // It is true only when the string equals "true" ignoring case.
        if (resourceFlag == null) {
            // string resource holding the debug flag
            String debugTag = context.getResources().getString(R.string.copy_suc);
            if (!StringUtils.isEmpty(debugTag) && debugTag.toLowerCase().equals("true")) {
                resourceFlag = true;
            } else {
                resourceFlag = false;
            }

        }
        return resourceFlag;
    }

    public static ComponentName getTopActivity(Context context) {
        if (context == null)
            return null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; a list that is not exactly one entry gives null.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() == 1) {
            return list.get(0).topActivity;
        }
        return null;
    }

    /**
     * Opens the given component; for one permission-editor class name it also sets that screen's
     * action and passes this app's uid. Two seconds later a task checks whether that component is
     * in front and, if so, opens the guide activity and sets autoStartGuided. If starting the
     * component throws, the general system settings screen is opened instead, and a failure there
     * is ignored.
     */
    public static void startAutoStartSetting(Context context, String pkg, final String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, className));
        Logger.debug("CommonUtils", "callAutoStartSetting pkg:" + pkg + "className:" + className);
        try {
            if (className.equalsIgnoreCase("com.miui.securitycenter.permission.AppPermissionsEditor")) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);
            }
            context.startActivity(intent);

            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ComponentName top = getTopActivity(context);
                    String topActivityName = top == null ? "" : top.getClassName();
                    if (topActivityName.equalsIgnoreCase(className)) {
                        Intent intent = new Intent(BrowserActivity.getInstance(), KAutoStartGuidActivity.class);
                        BrowserActivity.getInstance().startActivity(intent);
                        setAutoStartGuided(true);
                    }
                }
            }, 2000);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("CommonUtils", "callAutoStartSetting exception message:" + e.getMessage());

            Intent intent0 = new Intent(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent0);
            } catch (Exception ee) {

            }
        }
    }

    public static String extractUrl(String text) {
        ArrayList<String> lowCharList = new ArrayList<String>();
        StringBuilder builder = null;
        char[] charList = text.toCharArray();
        boolean lastLowChar = false;
        for (char c : charList) {
            boolean isLowChar = (((char) ((byte) c)) == c && ((char) ((byte) c)) != ' ' && ((char) ((byte) c)) != '\n' && ((char) ((byte) c)) != '\r' && ((char) ((byte) c)) != '\t');
            if (isLowChar) {
                // A new run starts at the first kept character and after any excluded one; the
                // finished run is stored first.
                if (builder == null || (!lastLowChar && builder.length() > 0)) {
                    if (builder != null) {
                        lowCharList.add(builder.toString());
                    }
                    builder = new StringBuilder();
                }
                lastLowChar = true;
                builder.append(c);
            } else {
                lastLowChar = false;
            }
        }
        if (builder != null && builder.length() > 0) {
            lowCharList.add(builder.toString());
        }

        return findSingleUrl(lowCharList);
    }

    /**
     * A run counts only if the whole string matches Patterns.WEB_URL. The loop stops at the second
     * match, and any count other than one gives null, so text with no URL or several URLs yields
     * nothing.
     */
    private static String findSingleUrl(List<String> urls) {
        int count = 0;
        String url = null;
        boolean lowStr = false;
        for (String candidate : urls) {
            if (Patterns.WEB_URL.matcher(candidate).matches()) {
                count++;
                url = candidate;
                if (lowStr) {
                    break;
                }
                lowStr = true;
            }
        }

        if (count != 1) {
            return null;
        }
        return url;


    }

    /**
     * Sets or clears only the translucent-status bit, leaving other window flags as they were.
     */
    public static void setTranslucentStatus(boolean on, Window window) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    /**
     * 判断指定包名的应用程序是否已经安装
     *
     * @param context     上下文环境
     * @param packageName 包名
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        final PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            List<PackageInfo> plist;
            // The installed-package list is fetched under the class lock, so concurrent calls in
            // this class query it one at a time.
            synchronized (FileUtils3.class) {
                plist = pm.getInstalledPackages(0);
            }
            List<String> pinfo = new ArrayList<String>();
            if (null != plist) {
                for (PackageInfo info : plist) {
                    pinfo.add(info.packageName);
                }
            }
            installed = pinfo.contains(packageName);
        } catch (Exception e) {
            Logger.error("CommonUtils", "Exception=" + e.getMessage());
            installed = false;
        }
        // Falls back to a direct lookup when the list lacks the package or could not be read; a
        // not-found error means not installed.
        if (!installed) {
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                if (pi != null)
                    installed = true;

            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }

        return installed;
    }

    /** 判断版本差距
     * @param versionCode 无效的versionCode传0
     * @param versionName 无效的versionName传空字符串
     */
    public static long getVersionDiff(Context context, String pkgName, long versionCode, String versionName) {
        // Returns installed minus given. Version codes are subtracted when both are positive, e.g.
        // installed 120 against 100 gives 20; otherwise the names go through compareVersion. The
        // installed list is scanned first, and a direct lookup repeats the comparison if that
        // gives no answer. 0 means equal, not installed, or nothing comparable.
        PackageManager pm = context.getPackageManager();

        List<PackageInfo> pkgList = pm.getInstalledPackages(0);
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo info = pkgList.get(i);
                if (pkgName.equals(info.packageName)) {
                    if (versionCode > 0 && info.versionCode > 0) {
                        return info.versionCode - versionCode;
                    } else if (!StringUtils.isEmpty(versionName) && !StringUtils.isEmpty(info.versionName)) {
                        try {
                            return compareVersion(versionName, info.versionName);
                        } catch (Exception e) {
                        }
                    }
                    break;
                }
            }//end for
        }

        try {
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            if (info != null) {
                if (versionCode > 0 && info.versionCode > 0) {
                    return info.versionCode - versionCode;
                } else if (!StringUtils.isEmpty(versionName) && !StringUtils.isEmpty(info.versionName)) {
                    try {
                        return compareVersion(versionName, info.versionName);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return 0;
    }

    /**
     * Returns version2 minus version1 at the first dot-separated segment that differs numerically,
     * recursing on the remainders while leading segments match. When one side has no dot, only its
     * number is compared with the other's first segment, so "2" against "2.5" gives 0; "1.2.3"
     * against "1.10" gives 10 - 2 = 8. A non-numeric segment throws NumberFormatException, which
     * getVersionDiff catches.
     */
    private static long compareVersion(String version1, String version2) {
        if (StringUtils.isEmpty(version1) || StringUtils.isEmpty(version2) || version1.equals(version2)) {
            return 0;
        }

        if (version1.indexOf(".") == -1 && version2.indexOf(".") == -1) {
            return Integer.parseInt(version2) - Integer.parseInt(version1);
        } else if (version1.indexOf(".") == -1 && version2.indexOf(".") != -1) {
            return Integer.parseInt(version2.substring(0, version2.indexOf("."))) - Integer.parseInt(version1);
        } else if (version1.indexOf(".") != -1 && version2.indexOf(".") == -1) {
            return Integer.parseInt(version2) - Integer.parseInt(version1.substring(0, version1.indexOf(".")));
        } else {
            String first2 = version2.substring(0, version2.indexOf("."));
            String first1 = version1.substring(0, version1.indexOf("."));
            String aft2 = version2.substring(version2.indexOf(".") + 1);
            String aft1 = version1.substring(version1.indexOf(".") + 1);
            if (first1.equals(first2)) {
                return compareVersion(aft1, aft2);
            } else {
                long compare = Integer.parseInt(first2) - Integer.parseInt(first1);
                // Reached when the texts differ but the numbers match, e.g. "01" and "1", so
                // comparison moves on to the next segments.
                if (compare == 0) {
                    return compareVersion(aft1, aft2);
                } else {
                    return compare;
                }
            }
        }
    }

    /**
     * Creates a new Typeface from the app's assets on every call; returns null if the font cannot
     * be loaded.
     */
    public static Typeface getIconTypeface() {
        AssetManager assets = BaseManager.getAppContext().getAssets();
        Typeface iconTypeface = null;
        try {
            iconTypeface = Typeface.createFromAsset(assets, "fonts/CMB-icons.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return iconTypeface;
    }

    /** The app's own icon font, for screens shown without BrowserActivity. */
    public static Typeface getDefaultTypeface() {
        return getIconTypeface();
    }

    /** The app's directory (its data directory) with a trailing separator. */
    public static String getAppDirPath(Context context) {
        return getDataDir(context);
    }

    /** Height the status bar takes from the top of the activity's window. */
    public static int getStatusBarOffset(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /** On Meizu the status bar and the SmartBar both take from the screen's height. */
    public static int getMeizuStatusBarOffset(Activity activity) {
        return getSystemBarsHeight(activity);
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Opens url in the app pkg, or in any app that takes it when pkg is not installed. */
    public static void open(Activity activity, String pkg, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(pkg) && isPackageInstalled(activity, pkg)) {
            intent.setPackage(pkg);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts making this app the default browser: where another browser (pkg, its activity act)
     * is the default, its app details page, where its defaults can be cleared; else a web link,
     * so that the system asks which browser to use.
     */
    public static void setDefaultBrowser(Activity activity, String pkg, String act) {
        Intent intent = TextUtils.isEmpty(pkg) || TextUtils.isEmpty(act)
                || pkg.equals(activity.getPackageName())
                ? new Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
                : SystemUtils.createAppDetailsIntent(pkg);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the first offset bytes as GBK, dropping a trailing incomplete double-byte character.
     */
    public static String decodeGbkSafe(byte[] bytes, int offset)
            throws UnsupportedEncodingException {
        // Counts the run of bytes with the high bit set that ends at offset - 1. An odd count
        // leaves a lead byte without its partner, so that byte is dropped: for 0x41 0xC4 0xE3 0xC4
        // with offset 4 the count is 3, and only the first 3 bytes are decoded.
        int counter = 0;
        for (int i = offset - 1; i >= 0 && bytes[i] < 0; i--) {
            counter++;
        }
        if (counter % 2 == 0) {
            return new String(bytes, 0, offset, "GBK");
        } else {
            return new String(bytes, 0, offset - 1, "GBK");
        }
    }


    /**
     * Get screen height from the default display's metrics.
     */
    public static int getScreenHeight(Context context) {
        // getMetrics reports the size available to the app, which may leave out system decorations
        // such as the navigation bar.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Get real screen height. This method uses reflect.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        int realHeight = 0;
        try {
            // getRealMetrics is reached through reflection; if that fails the method returns 0.
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            realHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }

    /**
     * Get the difference between the real screen height and the display metrics height.
     */
    public static int getSystemBarsHeight(Context context) {
        int totalHeight = FileUtils3.getRealScreenHeight(context);
        int contentHeight = FileUtils3.getScreenHeight(context);
        Log.d("tcj_4567", "totalHeight = " + totalHeight + "\tcontentHeight = " + contentHeight);
        // If the real height could not be read it is 0, and the result is then negative.
        return totalHeight - contentHeight;
    }

    /**
     * Check whether device has navigation bar or not
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources resources = context.getResources();
        // Starts from the framework's bool resource; the system property read below can then
        // override it, with "1" clearing the flag and "0" setting it.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            // SystemProperties is reached through reflection; if that fails the resource value
            // stands.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            String method = "get";
            Method m = systemPropertiesClass.getMethod(method, String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    /**
     * Get navigation bar height
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The framework's dimension is returned only when it exists and hasNavigationBar agrees;
        // otherwise the height is 0.
        if (resourceId > 0 && hasNavigationBar(context)) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
