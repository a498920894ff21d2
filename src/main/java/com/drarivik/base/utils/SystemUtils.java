/*
 * Device and platform helpers for the browser, all exposed as static methods. Screen side lengths
 * are read once from the app context's display metrics and cached. Storage is found through
 * StorageManager: getFirstAvailableSdCard calls listStorages, and that, like getSdCardPath and
 * getExternalStoragePath, relies on isStorageMounted and isRemovableFile. PackageManager queries
 * answer default-browser and preferred-browser questions, and other helpers cancel notifications,
 * build device-info text and adjust windows, bars and orientation. Most storage and window code
 * picks a different platform API by SDK level, and status-bar and navigation-bar sizes are kept in
 * lazily filled static caches.
 */
package com.drarivik.base.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemProperties;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.drarivik.base.BaseManager;
import com.drarivik.base.app.DeviceIdHelper;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.download.DownloadManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SystemUtils {

    private static String TAG = "KSystemUtils";
    /**
     * Set before the metrics are read, so there is only one attempt; if that attempt throws, the
     * defaults below stay in place for the life of the process.
     */
    private static boolean screenInfoInitialized = false;
    /**
     * Fallback values that callers get until initScreenMetrics succeeds, or for good if it fails.
     */
    private static int screenShortSide = 480;
    private static int screenLongSide = 800;
    private static int smallestScreenWidthDp = 320;
    private static float fontScale = 1.0f;
    /**
     * Integer.MIN_VALUE means "not computed yet", because a computed height can be 0 or even
     * negative, for example when the real height lookup fails and 0 minus the metric height is
     * stored.
     */
    private static int navigationBarHeightCache = Integer.MIN_VALUE;
    /**
     * -1 means "not measured". statusBarTopCache holds the measured top of the visible window
     * frame, and statusBarHeightCache is copied from it only after a full measurement in
     * getStatusBarTop.
     */
    private static int statusBarTopCache = -1;
    private static int statusBarHeightCache = -1;

    /**
     * Sorts the current display size into short and long sides by orientation, so the stored pair
     * doesn't depend on how the device was held at first use. Example: portrait 1080x1920 gives
     * short 1080 and long 1920, and landscape reports 1920x1080 and gives the same pair.
     */
    @SuppressWarnings("deprecation")
    private static void initScreenMetrics() {
        try {
            if (!screenInfoInitialized) {
                screenInfoInitialized = true;
                Context context = BaseManager.getAppContext();
                int width = context.getResources().getDisplayMetrics().widthPixels;
                int height = context.getResources().getDisplayMetrics().heightPixels;

                // In landscape the height is the short side, so the width and height roles swap
                // here.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenShortSide = height;
                    screenLongSide = width;
                } else {
                    screenShortSide = width;
                    screenLongSide = height;
                }

                smallestScreenWidthDp = context.getResources()
                        .getConfiguration().smallestScreenWidthDp;
                fontScale = context.getResources().getConfiguration().fontScale;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取短边
     */
    public static int getScreenShortSide() {
        // Metrics load lazily on the first call to either side getter, and later calls return the
        // cached value.
        initScreenMetrics();
        return screenShortSide;
    }

    /*
     * 获取长边
     */
    public static int getScreenLongSide() {
        initScreenMetrics();
        return screenLongSide;
    }

    /**
     * 获取SDK版本号
     *
     * @return int
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the first path from the storage manager's volume path list that isStorageMounted
     * reports as mounted. It returns null when the list is null or no path is mounted. Below API
     * 14 it returns the primary external storage directory without any mount check.
     */
    public static String getExternalStoragePath(Context context) {
        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            String paths[] = storageManager.getVolumePaths();
            if (paths != null) {
                for (int i = 0; i < paths.length; i++)
                    if (SystemUtils.isStorageMounted(context, paths[i])) {
                        return paths[i];
                    }
            }
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return path;
    }

    /**
     * Finds a removable, mounted location. On API 19+ it returns the first app-specific external
     * files directory that lies on a removable and mounted volume. On API 14–18 it returns the
     * root of the first mounted removable volume. Older releases get the primary external
     * directory. It returns null when nothing qualifies.
     */
    public static String getSdCardPath(Context context) {
        String path = null;
        if (getSdkVersion() >= 19) {
            try {
                // The method is looked up by reflection, so a lookup or invoke failure lands in
                // the empty catch and the result stays null.
                Method mtd = context.getClass().getMethod("getExternalFilesDirs", String.class);
                Object result = mtd.invoke(context, new Object[]{null});
                File[] files = (File[]) result;
                if (files != null) {
                    for (File file : files) {
                        if (file != null) {
                            boolean isRemovable = isRemovableFile(context, file);
                            boolean isMounted = isStorageMounted(context, file.getAbsolutePath());
                            if (isRemovable && isMounted) {
                                return file.getAbsolutePath();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if (getSdkVersion() >= 14) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume[] volumeList = storageManager.getVolumeList();
            for (StorageVolume mStorageVolume : volumeList) {
                path = mStorageVolume.getPath();
                if (isStorageMounted(context, path) && mStorageVolume.isRemovable()) {
                    return path;
                }
            }
            // The loop leaves the last checked volume path in path, so it is reset so that "no
            // removable volume found" returns null.
            path = null;
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return path;
    }

    /**
     * Unfiltered variant: unmounted non-removable volumes stay in the list with their mounted flag
     * false.
     */
    public static List<StorageInfo> getStorageList(Context context) {
        return listStorages(context, false);
    }

    /**
     * On API 19+ the list is built in two passes. Non-removable volume roots come first, numbered
     * 1, 2, and so on. Then the removable app-specific files directories from getExternalFilesDirs
     * follow, numbered again from 1. On API 14–18 a single pass over the volumes keeps separate
     * counters for each kind. A null context or an API below 14 gives an empty list.
     */
    public static List<StorageInfo> listStorages(Context context, boolean filterInvalidStorage) {
        List<StorageInfo> storageList = new ArrayList<StorageInfo>();
        if (context != null) {
            if (getSdkVersion() >= 19) {
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                StorageVolume[] volumeList = storageManager.getVolumeList();
                int internalIndex = 1;
                if (volumeList != null) {
                    for (StorageVolume mStorageVolume : volumeList) {
                        String path = mStorageVolume.getPath();
                        boolean isMounted = isStorageMounted(context, path);
                        // The filter drops unmounted volumes only when filterInvalidStorage is
                        // true.
                        if (filterInvalidStorage && !isMounted) {
                            Logger.debug(TAG, "%s invalid!", path);
                            continue;
                        }
                        boolean isRemovable = mStorageVolume.isRemovable();
                        // Removable volumes are left out of this pass. On API 19+ they are listed
                        // only through the second pass, as app-specific directories rather than
                        // volume roots.
                        if (isRemovable) {
                            continue;
                        }

                        StorageInfo storage = new StorageInfo(internalIndex++, path, isMounted, isRemovable);
                        storageList.add(storage);
                    }
                }
                try {
                    Method mtd = context.getClass().getMethod("getExternalFilesDirs", String.class);
                    Object result = mtd.invoke(context, new Object[]{null});
                    File[] files = (File[]) result;
                    // With no files array the list holds only the non-removable entries from the
                    // first pass.
                    if (files == null) {
                        return storageList;
                    }
                    int externalIndex = 1;
                    for (int i=0; i<files.length; i++) {
                        File file = files[i];
                        if (file == null) {
                            continue;
                        }
                        boolean isRemovable = isRemovableFile(context, file);
                        if (isRemovable) {
                            // Entries from this pass are recorded as mounted without calling
                            // isStorageMounted, and filterInvalidStorage is not applied to them.
                            StorageInfo storage = new StorageInfo(externalIndex++, file.getAbsolutePath(), true, isRemovable);
                            storageList.add(storage);
                        }
                    }
                } catch (Exception e) {
                }
            } else if (getSdkVersion() >= 14) {
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                StorageVolume[] volumeList = storageManager.getVolumeList();
                int internalIndex = 1;
                int externalIndex = 1;
                if (volumeList != null) {
                    for (StorageVolume mStorageVolume : volumeList) {
                        String path = mStorageVolume.getPath();
                        boolean isMounted = isStorageMounted(context, path);
                        if (filterInvalidStorage && !isMounted) {
                            Logger.debug(TAG, "%s invalid!", path);
                            continue;
                        }
                        boolean isRemovable = mStorageVolume.isRemovable();
                        // Internal and removable volumes are numbered independently. Example: an
                        // internal volume, an SD card and a USB volume in that order get indexes
                        // 1, 1 and 2.
                        int index = internalIndex;
                        if (!isRemovable) {
                            internalIndex++;
                        } else {
                            index = externalIndex;
                            externalIndex++;
                        }
                        StorageInfo storage = new StorageInfo(index, path, isMounted, isRemovable);
                        Logger.debug(TAG, "index : %s , path : %s , mount : %s , isRemoveable : %s",
                                index, path, isMounted, isRemovable);
                        storageList.add(storage);
                    }
                }
            }
        }
        return storageList;
    }

    /**
     * Takes the first volume in list order whose path occurs anywhere in the file's absolute path
     * (a substring test, not a prefix test) and returns that volume's removable flag. A null
     * argument, or no matching volume, yields true.
     */
    private static boolean isRemovableFile(Context context, File file) {
        if (context == null || file == null) {
            return true;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumeList = storageManager.getVolumeList();
        for (StorageVolume storage : volumeList) {
            if (file.getAbsolutePath().contains(storage.getPath())) {
                return storage.isRemovable();
            }
        }
        return true;
    }

    /**
     * Takes the first non-removable path and the first removable path from the mounted-only list,
     * then returns the kind the caller asked for and falls back to the other kind. Example:
     * internal=false on a device without a card returns the internal path. It returns an empty
     * string when neither kind exists.
     */
    public static String getFirstAvailableSdCard(Context context, boolean internal) {
        List<StorageInfo> listStorages = listStorages(context, true);
        String internalStorage = "";
        String externalStorage = "";
        for (StorageInfo storage : listStorages) {
            if (!storage.isRemovable()) {
                if (TextUtils.isEmpty(internalStorage)) {
                    internalStorage = storage.getPath();
                }
            } else {
                if (TextUtils.isEmpty(externalStorage)) {
                    externalStorage = storage.getPath();
                }
            }
        }
        String result;
        if (internal) {
            if (!TextUtils.isEmpty(internalStorage)) {
                result = internalStorage;
            } else {
                result = externalStorage;
            }
        } else {
            if (!TextUtils.isEmpty(externalStorage)) {
                result = externalStorage;
            } else {
                result = internalStorage;
            }
        }
        Logger.debug(TAG, "getFirstAvailableSDCard , internal : %s , path : %s", internal, result);
        return result;
    }

    /**
     * Canonicalizes the path first, so symbolic links resolve before comparison. On API 19+ the
     * first volume whose canonical path is a prefix of the resolved path decides the answer, which
     * is true only when that volume's state string is "mounted". For example,
     * /storage/emulated/0/Download is judged by /storage/emulated/0. If no volume matches, the
     * result is false.
     */
    public static boolean isStorageMounted(Context context, String storagePath) {
        boolean isMounted = false;
        if (context != null && storagePath != null) {
            String resolvedPath = null;
            try {
                resolvedPath = new File(storagePath).getCanonicalPath();
            } catch (Exception e) {
                Logger.error(SystemUtils.TAG, "Failed to resolve target path: ", e);
                // A path that can't be canonicalized is reported as not mounted.
                return false;
            }
            if (getSdkVersion() >= 19) {
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                StorageVolume[] volumeList = storageManager.getVolumeList();
                for (StorageVolume storageVolume : volumeList) {
                    if (storageVolume != null) {
                        String volumePath = null;
                        try {
                            volumePath = new File(storageVolume.getPath()).getCanonicalPath();
                        } catch (Exception e) {
                            // volumePath stays null here, so the prefix test below skips this
                            // volume.
                            Logger.warn(TAG, "checkSDCardMount Error when getCanonicalPath: %s", storagePath);
                        }
                        try {
                            if (volumePath != null && resolvedPath.startsWith(volumePath)) {
                                String state = storageManager.getVolumeState(volumePath);
                                return "mounted".equals(state);
                            }
                        } catch (Exception e) {
                            // A failing state lookup only logs, and the loop goes on to the next
                            // volume.
                            Logger.warn(TAG, "getVolumeState Error when storagePath: %s", volumePath);
                        }
                    }
                }
                return false;
            } else if (getSdkVersion() >= 14) {
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                try {
                    // On API 14–18 the state is asked for the exact resolved path. A path that
                    // isn't a volume root throws IllegalArgumentException, which leaves the result
                    // false.
                    isMounted = "mounted".equals(storageManager.getVolumeState(resolvedPath));
                } catch (IllegalArgumentException iae) {
                }
            } else {
                // Below API 14 only the primary external storage state is checked, whatever path
                // was passed.
                isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            }
        }
        return isMounted;
    }

    public static void copyToClipboard(String msg, Context context) {
        // The clipboard service is fetched from the application context.
        ClipboardManager clip = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(msg);

    }

    /**
     * Lists the activities that handle a VIEW intent with the BROWSABLE category for a fixed http
     * URL. It keeps only those whose package has a preferred-activity filter with the BROWSABLE or
     * DEFAULT category and the http scheme, so the result holds only apps set as preferred for
     * http links, not every installed browser. A failing query gives an empty list.
     */
    @SuppressWarnings("deprecation")
    public static ArrayList<ResolveInfo> getBrowsableApps(Context context) {
        ArrayList<ResolveInfo> res = new ArrayList<ResolveInfo>();

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("http://forum.example"));
        List<ResolveInfo> activitiesList = null;
        try {
            activitiesList = pm.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            Logger.warn(TAG, "queryIntentActivities Exception: %s", e.getMessage());
        }
        if (activitiesList != null) {
            ArrayList<ComponentName> preferredList = new ArrayList<ComponentName>();
            List<IntentFilter> intentList = new ArrayList<IntentFilter>();

            for (ResolveInfo  appInfo :activitiesList) {
                // getPreferredActivities appends to intentList: only this package's filters count
                intentList.clear();
                pm.getPreferredActivities(intentList, preferredList, appInfo.activityInfo.packageName);
                for (IntentFilter intentFilter :intentList) {
                    boolean browsable = false;
                    // A filter qualifies through either category, but the http scheme is always
                    // required.
                    if (intentFilter.hasCategory(Intent.CATEGORY_BROWSABLE) || intentFilter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                        if (intentFilter.hasDataScheme("http")) {
                            browsable = true;
                        }
                    }
                    if (browsable) {
                        res.add(appInfo);
                    }

                }
            }
        }
        return res;
    }

    /**
     * Matches the package name exactly against one fixed name. Because it searches
     * getBrowsableApps, a package that is installed but not set as preferred for http links
     * returns false.
     */
    public static boolean isFastBrowserInstalled(Context context) {
        ArrayList<ResolveInfo> browsableApps = getBrowsableApps(context);

        for(ResolveInfo appInfo : browsableApps) {
            if(appInfo.activityInfo.packageName.equals("com.drarivik.browser_fast")) //FAST浏览器的包名
            {
                return true;
            }
        }
        return false;
    }

    /**
     * From API level 9 it uses the application-details settings action with a "package:" URI.
     * Older levels name the settings component directly, and the extra key depends on the level:
     * level 8 uses "pkg" and level 7 and below use the long key. If reading SDK_INT throws,
     * apiLevel stays 0 and the oldest form is built.
     */
    public static Intent createAppDetailsIntent(String packageName) {

        Intent intent = new Intent();
        int apiLevel = 0;
        try {
            apiLevel = Build.VERSION.SDK_INT;
        } catch (Exception e) {
        }
        if (apiLevel >= 9) { // above 2.3
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
        } else { // below 2.3
            final String appPkgName = apiLevel > 7 ? "pkg" : "com.android.settings.ApplicationPkgName";
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        return intent;
    }

    public static void openUrl(Context context, String url, String from) {
        // Plain opening passes no options bundle and flag 0.
        SystemUtils.openUrlWithOptions(context, url, from, null, 0);
    }

    public static void openUrlWithOptions(Context context, String url, String from, Bundle options, int flag) {
        // All URL opening goes through BaseManager, so this class adds no behaviour of its own.
        BaseManager.getInstance().openUrlWithBundle(context, url, from, options, flag);
    }

    /**
     * Silent and vibrate ringer modes count as silent. Normal mode counts only when the chosen
     * vibrate setting is positive, and the setting key depends on
     * DeviceUtils.usesVibrateInNormalSetting. A missing setting returns Integer.MIN_VALUE, so it
     * reads as not silent. A null context or an unknown mode also gives false.
     */
    public static boolean isSilentMode(Context context) {

        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int mode = am.getRingerMode();
            Logger.debug(TAG, "ringer mode : " + mode);
            switch (mode) {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE:
                    return true;
                case AudioManager.RINGER_MODE_NORMAL:
                    int vibrate = -1;
                    if (DeviceUtils.usesVibrateInNormalSetting()) {
                        vibrate = Settings.System.getInt(context.getContentResolver(),
                                "vibrate_in_normal", Integer.MIN_VALUE);
                    } else {
                        vibrate = Settings.System.getInt(context.getContentResolver(),
                                "vibrate_when_ringing", Integer.MIN_VALUE);
                    }

                    return vibrate > 0;
                default:
                    break;
            }
        }
        return false;
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    public static void cancelDownloadNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the IDs that DownloadManager reports are cancelled, and other notifications stay. A
        // null or empty list cancels nothing.
        List<Integer> downloadNotifications = DownloadManager.getInstance().getNotificationIds();
        if (downloadNotifications != null && downloadNotifications.size() > 0) {
            for (Integer noti : downloadNotifications) {
                nm.cancel(noti);
            }
        }
    }

    public static String getVersionInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        // A versionCode line comes first, then the full device info including the device id.
        sb.append("versionCode=").append(AppEnvUtils.getVersionCode()).append("\n");
        sb.append(getDeviceInfo(context, true));
        return sb.toString();
    }

    /**
     * Builds newline-separated key=value lines, with no trailing newline after the final sdk line.
     * Each system property falls back to "unknown" when it is unset. The device id line is added
     * only when includeDid is true.
     */
    public static String getDeviceInfo(Context context, boolean includeDid) {
        StringBuilder sb = new StringBuilder();
        if (includeDid) sb.append("did=").append(DeviceIdHelper.getUserId(context)).append("\n");
        sb.append("buildno=").append(91282).append("\nchannel=").append(AppEnvUtils.getChannel(context))
                .append("\nboard=").append(SystemProperties.get("ro.product.board", "unknown"))
                .append("\nbootloader=").append(SystemProperties.get("ro.bootloader", "unknown"))
                .append("\nbrand=").append(SystemProperties.get("ro.product.brand", "unknown"))
                .append("\ncpu_abi=").append(SystemProperties.get("ro.product.cpu.abi", "unknown"))
                .append("\ncpu_abi2=").append(SystemProperties.get("ro.product.cpu.abi2", "unknown"))
                .append("\ndevice=").append(SystemProperties.get("ro.product.device", "unknown"))
                .append("\ndisplay=").append(SystemProperties.get("ro.build.display.id", "unknown"))
                .append("\nfingerprint=").append(SystemProperties.get("ro.build.fingerprint", "unknown"))
                .append("\nhardware=").append(SystemProperties.get("ro.hardware", "unknown"))
                .append("\nhost=").append(SystemProperties.get("ro.build.host", "unknown"))
                .append("\nid=").append(SystemProperties.get("ro.build.id", "unknown"))
                .append("\nmanufacturer=").append(SystemProperties.get("ro.product.manufacturer", "unknown"))
                .append("\nmodel=").append(SystemProperties.get("ro.product.model", "unknown"))
                .append("\nproduct=").append(SystemProperties.get("ro.product.name", "unknown"))
                .append("\nradio=").append(SystemProperties.get("gsm.version.baseband", "unknown"))
                .append("\ntags=").append(SystemProperties.get("ro.build.tags", "unknown"))
                .append("\ntype=").append(SystemProperties.get("ro.build.type", "unknown"))
                .append("\nuser=").append(SystemProperties.get("ro.build.user", "unknown"))
                .append("\ncodename=").append(SystemProperties.get("ro.build.version.codename", "unknown"))
                .append("\nincremental=").append(SystemProperties.get("ro.build.version.incremental", "unknown"))
                .append("\nrelease=").append(SystemProperties.get("ro.build.version.release", "unknown"))
                .append("\nsdk=").append(SystemProperties.get("ro.build.version.sdk", "unknown"));

        return sb.toString();
    }


    public static ActivityInfo getDefaultBrowserActivityInfo(Context context) {
        try {
            // Both DEFAULT and BROWSABLE are added, and a bare http URI is used so that any
            // web-link handler can match.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri = Uri.parse("http://");
            intent.setDataAndType(uri, null);

            PackageManager pm = context.getPackageManager();
            // The intent is resolved with MATCH_DEFAULT_ONLY. The resolved activity is returned,
            // or null when there is none or the query throws.
            ResolveInfo handler = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (handler != null) {
                ActivityInfo info = handler.activityInfo;
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** True when the browser the system opens web links with is this app. */
    public static boolean isDefaultBrowser(Context context) {
        ActivityInfo info = getDefaultBrowserActivityInfo(context);
        // Only the package name is compared, so any activity in this app's package counts. A null
        // result from the lookup gives false.
        return info != null && context.getPackageName().equals(info.packageName);
    }

    /** On leaving the browser: the download notifications go with it. */
    public static void cleanupOnExit(Context context) {
        cancelDownloadNotifications(context);
    }

    public static boolean isLandscape(Context context) {
        // A null context is treated as not landscape.
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void enableFullscreen(Activity activity) {
        // The value and the mask are both the fullscreen bit, so only that flag is set and other
        // window flags stay untouched. disableFullscreen clears the same single bit.
        activity.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void disableFullscreen(Activity activity) {
        activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setLandscape(Activity activity) {
        // Only requests a locked orientation, and the system applies it asynchronously.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The width becomes the screen's short side. The height scales the given height by
     * shortSide/320, adds 0.5 and rounds. Example: height 50 on a 1080 short side gives
     * 50*1080/320 = 168.75, plus 0.5 is 169.25, which rounds to 169. The existing LayoutParams
     * object is changed in place, without a call to setLayoutParams or requestLayout.
     */
    public static void resizeViewForScreen(int width, int height, View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                int screenShortSide = SystemUtils.getScreenShortSide();
                int screenLongSide = SystemUtils.getScreenLongSide();
                // Math.min guards against the cached pair being in either order.
                int shortSide = Math.min(screenShortSide, screenLongSide);
                layoutParams.width = shortSide;
                layoutParams.height = Math.round(height * shortSide / 320f + 0.5f);
            }
        }
    }

    public static void fillScreen(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                // The size comes from the application's default display, not the view's window. As
                // in resizeViewForScreen, the params are changed in place only.
                layoutParams.width = ((WindowManager) KApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                layoutParams.height = ((WindowManager) KApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            }
        }
    }

    public static View inflateLayout(Context context, final int resource, ViewGroup root, boolean attachToRoot) {
        LayoutInflater li = LayoutInflater.from(context);
        // A thin wrapper whose parameters go straight to LayoutInflater.inflate.
        return li.inflate(resource, root, attachToRoot);
    }

    /**
     * Reads the framework's internal action_mode_bar id by reflection. It creates an instance of
     * the internal R$id class, reads the static field and parses its text form as an int, then
     * searches the decor view for that id. Any failure is printed and gives null.
     */
    public static View getActionModeBarView(Activity activity) {
        View actionModeBar = null;

        try {
            Class<?> clazz = Class.forName("com.android.internal.R$id");
            Object obj = clazz.newInstance();
            int appearDelayField = Integer.parseInt(clazz.getField("action_mode_bar").get(obj).toString());
            actionModeBar = activity.getWindow().getDecorView().findViewById(appearDelayField);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return actionModeBar;
    }

    /**
     * Reads the framework's internal status_bar_height dimension by the same reflection as
     * getActionModeBarView and converts it to pixels. It isn't cached, and it returns 0 when
     * reflection fails.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object o = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(o).toString());
            result = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The canvas flag picks which cache answers. Non-canvas calls reuse statusBarHeightCache once
     * it is set. Canvas calls reuse statusBarTopCache only while BrowserActivity has a main
     * controller, and they store and return 0 when it has none. Otherwise the top of the visible
     * display frame is measured. That branch needs an Activity context and a non-null
     * BrowserActivity instance, and it fills both caches.
     */
    public static int getStatusBarTop(Context context, boolean canvas) {
        int statusBarTop = 0;
        if (!canvas && statusBarHeightCache != -1) {
            statusBarTop = statusBarHeightCache;
        } else if (canvas && statusBarTopCache != -1 && BrowserActivity.getInstance().getMainController() != null) {
            statusBarTop = statusBarTopCache;
        } else if (canvas && BrowserActivity.getInstance().getMainController() == null) {
            statusBarTopCache = 0;
            statusBarTop = statusBarTopCache;
        } else {
            Rect rectangle = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
            statusBarTopCache = rectangle.top;
            // A frame top of 0 can mean the window hasn't been laid out yet or has no status bar
            // inset, so the internal dimension is used instead.
            if (statusBarTopCache == 0) {
                try {
                    Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                    Object o = clazz.newInstance();
                    int height = Integer.parseInt(clazz.getField("status_bar_height").get(o).toString());
                    statusBarTopCache = context.getResources().getDimensionPixelSize(height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a full measurement fills the non-canvas cache, so non-canvas calls keep
            // measuring until this branch runs once.
            statusBarHeightCache = statusBarTopCache;
            statusBarTop = statusBarTopCache;
        }

        return statusBarTop;
    }

    /**
     * Double-checked lazy initialisation: the fast path reads the cache without locking, and the
     * class lock makes concurrent first calls compute only once. The first value is kept for the
     * rest of the process.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = navigationBarHeightCache;
        if (result != Integer.MIN_VALUE) {
            return result;
        } else {
            synchronized (SystemUtils.class) {
                if (navigationBarHeightCache == Integer.MIN_VALUE) {
                    navigationBarHeightCache = computeNavigationBarHeight(context);
                }
            }
            return navigationBarHeightCache;
        }
    }

    private static int computeNavigationBarHeight(Context context) {
        // Models on the fixed list always report 0. Other models are measured from resources and
        // display metrics.
        return isNavigationBarlessModel() ? 0 : computeNavigationBarHeightFromMetrics(context);
    }

	/**
	 * First tries the framework resources: if config_showNavigationBar is true,
	 * navigation_bar_height is used. If that yields nothing, it subtracts the usable display
	 * length from the real screen length. Example: real long side 1920 and metrics long side 1794
	 * give 126. If the real size can't be read, realHeight stays 0 and the result is negative.
	 */
	private static int computeNavigationBarHeightFromMetrics(Context context) {
        int result = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
		Display d = wm.getDefaultDisplay();
        Resources resources = context.getResources();
        if (resources != null) {
            int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (resourceId > 0 && resources.getBoolean(resourceId)) {
                resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = resources.getDimensionPixelSize(resourceId);
                }
            }
            if (result <= 0) {
                DisplayMetrics dm = new DisplayMetrics();
                d.getMetrics(dm);
                int realHeight = 0;
                // The long side is used for both values, so the difference doesn't depend on
                // orientation.
                int height = Math.max(dm.widthPixels, dm.heightPixels);
                try {
                    // getRealSize is looked up by reflection. If it doesn't exist, the handler
                    // below tries two other height getters in turn.
                    Method mGetRealSize = d.getClass().getMethod("getRealSize", Point.class);
                    Point realSize = new Point();
                    mGetRealSize.invoke(d, realSize);
                    realHeight = Math.max(realSize.x, realSize.y);
                } catch (NoSuchMethodException e) {
                    // Fall back to the hidden raw/real height getters
                    Method mGetHeight;
                    try {
                        mGetHeight = d.getClass().getMethod("getRawHeight");
                    } catch (NoSuchMethodException e1) {
                        try {
                            mGetHeight = d.getClass().getMethod("getRealHeight");
                        } catch (NoSuchMethodException e2) {
                            Logger.error(TAG, "getScreenRealHeight Failed: ", e2);
                            mGetHeight = null;
                        }
                    }
                    if (mGetHeight != null) {
                        try {
                            // The height getters return a boxed int, which is unboxed here.
                            realHeight = (Integer) mGetHeight.invoke(d);
                        } catch (Exception e1) {
                            Logger.error(TAG, "getScreenRealHeight Failed: ", e1);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "getScreenRealHeight Failed: ", e);
                }
                result = realHeight - height;
            }
        }

        return result;
    }

    /**
     * Compares the model property exactly and case-sensitively with a fixed list of model names,
     * and also matches two manufacturer values from Build.MANUFACTURER.
     */
    private static boolean isNavigationBarlessModel() {
        final String model = SystemProperties.get("ro.product.model", "unknown");
        return model.equals("ZTE U950")
                || model.equals("ZTE U817")
                || model.equals("ZTE V955")
                || model.equals("GT-S5301L")
                || model.equals("LG-E425f")
                || model.equals("GT-S5303B")
                || model.equals("I-STYLE2.1")
                || model.equals("SCH-S738C")
                || model.equals("S120 LOIN")
                || model.equals("START 765")
                || model.equals("LG-E425j")
                || model.equals("Archos 50 Titanium")
                || model.equals("ZTE N880G")
                || model.equals("O+ 8.91")
                || model.equals("ZP330")
                || model.equals("Wise+")
                || model.equals("HUAWEI Y511-U30")
                || model.equals("Che1-L04")
                || model.equals("ASUS_T00I")
                || model.equals("Lenovo A319")
                || model.equals("Bird 72_wet_a_jb3")
                || model.equals("Sendtel Wise")
                || model.equals("cross92_3923")
                || model.equals("HTC X920e")
                || model.equals("ONE TOUCH 4033X")
                || model.equals("GSmart Roma")
                || model.equals("A74B")
                || model.equals("Doogee Y100 Pro")
                || model.equals("M4 SS1050")
                || model.equals("Ibiza_F2")
                || "OPPO".equals(Build.MANUFACTURER)
                || "Meizu".equals(Build.MANUFACTURER);
    }

    /*Flyme有配置，用于修改status bar图标颜色(黑色)*/
    public static boolean setMeizuDarkStatusBarIcon(Window window, boolean dark) {
        // Sets or clears a vendor-specific dark-icon bit in a vendor flags field of
        // WindowManager.LayoutParams, both reached by reflection. It returns true only if both
        // fields exist and the attributes were written back. A null window or a missing field
        // gives false.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, so no instance is passed.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited LayoutParams only take effect once they are handed back through
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /*MIUI有配置，用于修改status bar图标颜色(黑色)*/
    public static boolean setMiuiDarkStatusBarIcon(Window window, boolean dark) {
        // Reads a vendor dark-mode flag value by reflection and calls the window's
        // setExtraFlags(value, mask). Dark mode passes the flag as both value and mask, and light
        // mode passes 0 with the flag as mask, which clears only that bit. It returns false when
        // the window is null or any lookup or call throws.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object argument to getInt is ignored and passing the
                // class object works.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

}
