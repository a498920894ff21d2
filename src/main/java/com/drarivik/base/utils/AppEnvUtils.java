/*
 * Gathers device, telephony, build and app facts for the browser, and caches most of them in
 * static fields. Each field is filled on its first request, so later calls return the stored value
 * without asking system services again. Telephony values share one loader, loadCellInfo, which
 * refills the operator, subscriber and cell fields together. The install channel is resolved in
 * layers: shared preferences first, then an in-memory copy read once from the "cn" asset, then the
 * "channel" asset; a value found in the assets is written back to preferences. User-agent strings
 * come from a WebView's settings when they are printable ASCII, and otherwise are built from Build
 * fields. getAppUserAgent must run on the UI thread, and getUserAgentDefault moves the call there
 * when needed.
 */
package com.drarivik.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drarivik.base.BaseManager;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.R;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.download.MobileNetworkType;
import com.drarivik.download.NetworkStateInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

public class AppEnvUtils {

    /**
     * Returned as text by getDataVersionString.
     */
    private static int dataVersion = 3;

    private static String cachedValue = "0";

    private static String extraData = "";

    private static int lastValue = -1;

    private static String channel = null;

    private static String versionCode = null;

    private static String versionName = null;

    /**
     * Caches for the two user-agent forms: webUserAgent holds the WebView string or its
     * Build-based replacement, and appUserAgent adds the app token and version name; an empty
     * value counts as not cached.
     */
    private static String webUserAgent = null;
    private static String appUserAgent = null;

    /**
     * Kept so the WebView behind it is created only once, even if the UA string read from it is
     * rejected.
     */
    private static WebSettings webSettings = null;

    /**
     * Telephony caches filled by loadCellInfo (imei by getDeviceId2); null means not yet loaded or
     * the load failed, so the getters try again on the next call.
     */
    private static String subscriberId = null;

    private static String imei = null;

    private static String simOperator = null;

    private static String networkOperator = null;

    private static String cellCid = null;

    private static String cellLac = null;

    private static String androidId = null;

    /**
     * -1 marks "not read yet"; getMemTotal also returns -1 without caching it when /proc/meminfo
     * can't be parsed.
     */
    private static long memTotal = -1;

    private static final String TAG = AppEnvUtils.class.getSimpleName();

    public static String getDeviceId2(Context context) {

        // A failed lookup leaves imei null, so the caller may get null and the next call tries
        // again.
        if(imei == null) {
            try {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (Exception e) {

            }
        }
        return imei;
    }

    public static String getMacAddress(Context context) {
        String macAddress = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = (null == wifiManager ? null : wifiManager.getConnectionInfo());
            if (info != null) {
                macAddress = info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never returns null: a missing manager, missing connection info or an exception all give
        // the empty string.
        macAddress = (macAddress == null ? "" : macAddress);
        return macAddress;
    }

    public static String getMacAddressNoColons(Context context) {
        String macAddress = getMacAddress(context);
        // Example: "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; the empty fallback stays empty.
        macAddress = macAddress.replace(":", "");
        return macAddress;
    }

    public static String getLanguage2() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    public static String getSerial() {
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {

        }

        return serial;
    }

    public static boolean isRooted() {
        boolean result = false;

        try {
            // Only this one path is checked; an su binary anywhere else leaves the result false.
            File f = new File("/system/bin/su");
            if (f != null && f.exists()) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static String getChannelName(Context ctx) {
        String name = "";
        String[] array = ctx.getResources().getStringArray(R.array.pref_channel_name);
        // The user-agent setting index selects the entry; it must not be negative, since only the
        // upper bound is checked before the array read.
        int index = BrowserSettings.getInstance().getUserAgentIndex();
        if (array != null && (array.length > index)) {
            name = array[index];
        }

        // An empty entry or an index past the array end falls back to the default UA, which may
        // wait while the UA is built on the UI thread.
        if (TextUtils.isEmpty(name)) {
            name = AppEnvUtils.getUserAgentDefault();
        }

        return name;
    }

    public static String getChannelNameOrUa(Context ctx) {
        String name = "";
        String[] array = ctx.getResources().getStringArray(R.array.pref_channel_name);
        int index = BrowserSettings.getInstance().getUserAgentIndex();
        if (array != null && (array.length > index)) {
            name = array[index];
        }

        // Unlike getChannelName, this calls getAppUserAgent directly, so when the fallback is hit
        // and the UA is not yet cached, the call must come from the UI thread.
        if (TextUtils.isEmpty(name)) {
            name = AppEnvUtils.getAppUserAgent();
        }
        return name;
    }

    public static boolean isNotOverseas() {
        return BrowserSettings.getInstance().getUserAgentIndex() != 2;
    }

    public static String getUserAgent() {

        // Once set, the cached value wins, including a Build-based string produced by an earlier
        // fallback.
        if (!TextUtils.isEmpty(webUserAgent)) {
            return webUserAgent;
        }

        try {
            webUserAgent = new WebView(BaseManager.getAppContext())
                    .getSettings().getUserAgentString();
            // A WebView string with non-printable characters is not returned; the code falls
            // through and overwrites the cache with the built string.
            if (!TextUtils.isEmpty(webUserAgent)
                    && StringUtils.isPrintableAscii(webUserAgent)) {
                return webUserAgent;
            }
        } catch (Throwable e) {
            // Any failure, including creating the WebView, leads to the Build-based string below.
            webUserAgent = null;
        }

        String deviceVersion = Build.VERSION.RELEASE;
        String androidVersion = Build.MODEL;
        String buildNumberVersion = Build.ID;

        if (TextUtils.isEmpty(deviceVersion)) {
            deviceVersion = "";
        } else {
            deviceVersion = deviceVersion.trim();
        }

        if (TextUtils.isEmpty(androidVersion)) {
            androidVersion = "";
        } else {
            androidVersion = androidVersion.trim();
        }

        if (TextUtils.isEmpty(buildNumberVersion)) {
            buildNumberVersion = "";
        } else {
            buildNumberVersion = buildNumberVersion.trim();
        }

        // Example: release "10", model "ABC" and ID "XYZ1" give "Mozilla/5.0 (Linux; Android 10;
        // ABC Build/XYZ1) ..."; an empty model drops both the model and the Build part.
        if (!TextUtils.isEmpty(androidVersion)) {
            webUserAgent = String
                    .format("Mozilla/5.0 (Linux; Android %s; %s Build/%s) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19",
                            deviceVersion, androidVersion, buildNumberVersion);
        } else {
            webUserAgent = String
                    .format("Mozilla/5.0 (Linux; Android %s) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19",
                            deviceVersion);
        }

        return webUserAgent;
    }

    public static String getUserAgentDefault() {
        if (!TextUtils.isEmpty(appUserAgent)) {
            return appUserAgent;
        }

        // getAppUserAgent asserts it is on the UI thread, so off-thread callers go through
        // callOnUiThread, which hands that call's result back to this thread.
        if (ThreadUtils.isUiThread()) {
            return getAppUserAgent();
        } else {
            // The WebView has to be created on the UI thread
            return ThreadUtils.callOnUiThread(new Callable<String>() {
                @Override
                public String call() {
                    return getAppUserAgent();
                }
            });
        }
    }

    public static String getAppUserAgent() {
        if (!TextUtils.isEmpty(appUserAgent)) {
            return appUserAgent;
        }

        // Callers off the UI thread must use getUserAgentDefault instead.
        AppFlags.assertTrue(ThreadUtils.isUiThread());

        try {
            if (webSettings == null) {
                webSettings = new WebView(BaseManager.getAppContext()).getSettings();
            }

            String defaultUa = webSettings.getUserAgentString();
            if (!TextUtils.isEmpty(defaultUa) && StringUtils.isPrintableAscii(defaultUa)) {
                // The WebView string gets the app token and version name appended, e.g. "<webview
                // ua> SwiftBrowser/1.2.3".
                appUserAgent = defaultUa + " SwiftBrowser/" + AppEnvUtils.getVersionName();
                return appUserAgent;
            }
        } catch (Throwable e) {
            // Falls through to the string built below.
            appUserAgent = null;
        }

        String androidVersion = Build.VERSION.RELEASE;
        String androidModel = Build.MODEL;

        if (TextUtils.isEmpty(androidVersion)) {
            androidVersion = "";
        } else {
            androidVersion = androidVersion.trim();
        }

        if (TextUtils.isEmpty(androidModel)) {
            androidModel = "";
        } else {
            androidModel = androidModel.trim();
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Mozilla/5.0 (Linux; U; Android ");
        stringBuilder.append(androidVersion);
        stringBuilder.append("; ");

        // Locale part: language plus lower-cased country, e.g. "en" and "US" give "en-us"; an
        // empty language gives "en" and skips the country.
        String lang = AppEnvUtils.getLanguage2();
        if (!TextUtils.isEmpty(lang)) {
            stringBuilder.append(lang);
            String country = Locale.getDefault().getCountry();
            if (!TextUtils.isEmpty(country)) {
                stringBuilder.append("-");
                stringBuilder.append(country.toLowerCase());
            }
        } else {
            stringBuilder.append("en");
        }

        // Model and build ID are added only when printable ASCII, and the ID only together with
        // the model.
        if (!TextUtils.isEmpty(androidModel) && StringUtils.isPrintableAscii(androidModel)) {
            stringBuilder.append("; ").append(androidModel);

            String id = Build.ID;
            if (!TextUtils.isEmpty(id) && StringUtils.isPrintableAscii(id)) {
                stringBuilder.append(" Build/").append(id);
            }
        }

        // Full fallback example: Android "10", locale en-US, model "ABC", ID "XYZ1" and version
        // "1.2.3" give "Mozilla/5.0 (Linux; U; Android 10; en-us; ABC Build/XYZ1)
        // AppleWebKit/535.19 (KHTML, like Gecko) Version/4.0 SwiftBrowser/1.2.3 Mobile
        // Safari/535.19".
        stringBuilder.append(") AppleWebKit/535.19 (KHTML, like Gecko) ")
                     .append("Version/4.0 SwiftBrowser/")
                     .append(AppEnvUtils.getVersionName())
                     .append(" ").append("Mobile Safari/535.19");

        appUserAgent = stringBuilder.toString();

        return appUserAgent;
    }

    public static boolean isAppHostUrl(String url) {
        boolean isUrl = false;
        if (!TextUtils.isEmpty(url))
        {
            try {
                URL parsedUrl = new URL(url);
                String host = parsedUrl.getHost();
                if (host != null) {
                    host = host.toLowerCase(Locale.US);
                    // Matches the host itself or any subdomain; the leading dot keeps
                    // "myswift.example" from matching while "a.swift.example" matches. A malformed
                    // URL or empty input gives false.
                    if (host.equals("swift.example") || host.endsWith(".swift.example")) {
                        isUrl = true;
                    }
                }
            } catch (Exception e) {
                isUrl = false;
            }
        }
        return isUrl;
    }

    public static void loadCellInfo() {
        try {
            TelephonyManager tm = (TelephonyManager) BaseManager.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

            // All telephony fields are refreshed together, so a getter that triggers this also
            // replaces values that other getters cached.
            simOperator = tm.getSimOperator();
            networkOperator = tm.getNetworkOperator();
            subscriberId = tm.getSubscriberId();
            // Cell location is read only for subscriber IDs starting with one of the listed
            // prefixes; any other ID leaves cellLac and cellCid unchanged, which is null if they
            // were never set.
            if (subscriberId != null && !"".equals(subscriberId)) {
                if ((subscriberId.startsWith("46000"))
                        || (subscriberId.startsWith("46002"))) {
                    GsmCellLocation gsmLocation = (GsmCellLocation) tm.getCellLocation();
                    cellLac = String.valueOf(gsmLocation.getLac());
                    cellCid = String.valueOf(gsmLocation.getCid());

                } else if (subscriberId.startsWith("46001")) {
                    GsmCellLocation gsmLocation = (GsmCellLocation) tm.getCellLocation();
                    cellLac = String.valueOf(gsmLocation.getLac());
                    cellCid = String.valueOf(gsmLocation.getCid());
                } else if (subscriberId.startsWith("46003")) {

                    // For this prefix the CDMA base station ID is stored as the LAC and the
                    // network ID as the CID; a location of the other type fails the cast, and the
                    // exception is caught below.
                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) tm
                            .getCellLocation();
                    cellLac = String
                            .valueOf(cdmaLocation.getBaseStationId());
                    cellCid = String
                            .valueOf(cdmaLocation.getNetworkId());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCellLac() {
        if (cellLac != null) {
            return cellLac;
        }
        // A null result means loadCellInfo could not fill the field; the next call tries again.
        loadCellInfo();
        return cellLac;
    }

    public static String getCellCid() {
        if (cellCid != null) {
            return cellCid;
        }
        loadCellInfo();
        return cellCid;
    }

    public static String getSubscriberId() {
        if (subscriberId != null) {
            return subscriberId;
        }
        loadCellInfo();
        return subscriberId;
    }

    public static String getNetworkMcc() {
        // Loaded only while the operator is null; an empty operator string stays cached and gives
        // "".
        if (networkOperator == null) {
            loadCellInfo();
        }

        String networkMcc = "";
        if (!TextUtils.isEmpty(networkOperator)) {
            // Operator strings shorter than five characters give "". Example: "12345" splits into
            // MCC "123" and MNC "45"; a six-digit "123456" gives MNC "456".
            if (networkOperator.length() >= 5) {
                networkMcc = networkOperator.substring(0, 3);
            }
        }

        return networkMcc;
    }

    public static String getNetworkMnc() {
        if (networkOperator == null) {
            loadCellInfo();
        }

        String networkMnc = "";
        if (!TextUtils.isEmpty(networkOperator)) {
            if (networkOperator.length() >= 5) {
                networkMnc = networkOperator.substring(3);
            }
        }

        return networkMnc;
    }

    /**
     * Same split as getNetworkMcc and getNetworkMnc, applied to the SIM operator.
     */
    public static String getSimMcc() {
        if (simOperator == null) {
            loadCellInfo();
        }

        String simMcc = "";
        if (!TextUtils.isEmpty(simOperator)) {
            if (simOperator.length() >= 5) {
                simMcc = simOperator.substring(0, 3);
            }
        }

        return simMcc;
    }

    public static String getSimMnc() {
        if (simOperator == null) {
            loadCellInfo();
        }

        String simMnc = "";
        if (!TextUtils.isEmpty(simOperator)) {
            if (simOperator.length() >= 5) {
				simMnc = simOperator.substring(3);
            }
        }

        return simMnc;
    }

    public static String getAndroidId() {
        if (androidId != null) {
            return androidId;
        }

        // Cached after the first read; a null result is read again on the next call.
        androidId = Settings.System.getString(BaseManager.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /** Reads (and stores) the install channel once, so later lookups need no asset read. */
    public static void init(Context context) {
        getChannel(context);
    }

    public static String getChannel(Context appContext) {
        // channel here is a local that shadows the static cache; the static field is reached only
        // through getCachedChannel.
        String channel = getStoredChannel(appContext);
        if (TextUtils.isEmpty(channel)) {
            channel = getCachedChannel();
            if (TextUtils.isEmpty(channel)) {
                // This fallback is returned but never written to preferences.
                channel = "10000000";
            } else {
                // Writing the asset value to preferences lets the first lookup succeed on later
                // calls and after a process restart.
                storeChannel(appContext, channel);
            }
        }

        return channel;
    }

    public static String getCachedChannel() {
        if (channel != null) {
            return channel;
        }

        // readCnFile leaves channel null when the "cn" asset is missing or unreadable, so the
        // "channel" asset is tried next.
        readCnFile();

        if (channel != null) {
            return channel;
        }

        // channel is non-null after this call, because readChannelFile sets a fixed value on
        // failure.
        readChannelFile();
        return channel;
    }

    private static synchronized void readChannelFile() {

        /*
         * if we read channel already, don't need for lock. if multiple-thread
         * goto here, only one thread will read channel file.
         */

        if (channel != null) {
            return;
        }

        InputStream is = null;
        try {
            is = BaseManager.getAppContext().getAssets().open("channel");
            // Reads at most 256 bytes; the loop keeps reading until the buffer is full or the
            // stream ends, since a single read may return fewer bytes.
            byte[] channelBytes = new byte[256];
            int offset = 0;
            int numRead = 0;
            while (offset < channelBytes.length
                    && (numRead = is.read(channelBytes, offset,
                            channelBytes.length - offset)) != -1) {
                offset += numRead;
            }
            // Decoded with the platform default charset and trimmed, e.g. an asset holding
            // "12345\n" ends with offset 6 and gives "12345".
            channel = new String(channelBytes, 0, offset).trim();
        } catch (Exception e) {
            Logger.warn("AppEnvUtils", "Fail to read channel file: " + e.getMessage());
        } finally {
            // Guarantees a non-null channel even when opening or reading fails, so later calls
            // return the cached value and never reach the assets again.
            if (channel == null) {
                channel = "10241024";
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.warn("AppEnvUtils", "Fail to close channel file input stream " + e.getMessage());
                }
            }
        }
    }

    private static synchronized void readCnFile() {

        /*
         * if we read channel already, don't need for lock. if multiple-thread
         * goto here, only one thread will read channel file.
         */

        if (channel != null) {
            return;
        }

        InputStream is = null;
        try {
            is = BaseManager.getAppContext().getAssets().open("cn");
            byte[] bf = StreamUtils.toByteArray(is);
            is.close();
            // Unlike readChannelFile, this reads the whole asset and decodes it as UTF-8; a
            // failure leaves channel null instead of setting a fallback.
            channel = new String(bf, "UTF-8").trim();
        } catch (Exception e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.warn("AppEnvUtils", "Fail to close channel file input stream " + e.getMessage());
                }
            }
        }
    }

    private static String getStoredChannel(Context appContext) {
        // A null context gives "", which getChannel treats the same as a missing preference.
        if (appContext == null) {
            return "";
        }

        final SharedPreferences settings = appContext.getSharedPreferences(
                "channel", Context.MODE_PRIVATE);
        // null when nothing has been stored yet.
        final String result = settings.getString("channel", null);
        return result;
    }

    private static void storeChannel(Context appContext, String channel) {
        if (appContext != null) {
            final SharedPreferences settings = appContext.getSharedPreferences(
                    "channel", Context.MODE_PRIVATE);
            if (settings != null) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("channel", channel);
                // commit writes synchronously, so the value is on disk before this returns.
                editor.commit();
            }
        }
    }

    public static String getMipushEnable(Context appContext) {
        if (appContext == null) {
            return "";
        }

        final SharedPreferences settings = appContext.getSharedPreferences(
                "mipush_enable", Context.MODE_PRIVATE);
        // Returns "" for a null context but null when the preference was never set, so callers
        // must handle both.
        final String result = settings.getString("mipush_enable", null);
        return result;
    }

    public static void setMipushEnable(Context appContext, String enable) {
        if (appContext != null) {
            final SharedPreferences settings = appContext.getSharedPreferences(
                    "mipush_enable", Context.MODE_PRIVATE);
            if (settings != null) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("mipush_enable", enable);
                editor.commit();
            }
        }
    }

    public static void setFirstLaunchTime(Context ctx, long time) {
        if (ctx != null) {
            final SharedPreferences settings = ctx
                    .getSharedPreferences("first_launch_time",
                            Context.MODE_MULTI_PROCESS);
            if (settings != null) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putLong("first_launch_time", time);
                editor.commit();
            }
        }
    }

    public static String getVersionName() {
        if (versionName != null) {
            return versionName;
        } else {
            // loadPackageInfo fills both version fields; if the package lookup fails they stay
            // null and each call tries again.
            loadPackageInfo();
            return versionName;
        }
    }

    public static String getVersionCode() {
        if (versionCode != null) {
            return versionCode;
        } else {
            loadPackageInfo();
            return versionCode;
        }
    }

    public static String getVersionString() {

        if (versionCode == null || versionName == null) {
            loadPackageInfo();
        }
        return String.format("%s.%s", versionName, versionCode);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    private static synchronized void loadPackageInfo() {
        // versionCode alone serves as the guard because both fields are assigned together on
        // success.
        if (versionCode != null) {
            return;
        }

        try {
            PackageInfo packageInfo = BaseManager.getAppContext().getPackageManager().getPackageInfo(
                    BaseManager.getAppContext().getPackageName(), 0);
            versionCode = Integer.toString(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn("AppEnvUtils", "Package is not found: " + BaseManager.getAppContext().getPackageName());
        }
    }

    public static String getCpuCountString() {
        // Example: 8 CPU entries give "8".
        return "" + getCpuCount();
    }

    private static long getMemTotal() {
        if (memTotal != -1) {
            return memTotal;
        }

        String memInfo = null;
        try {
            RandomAccessFile memInfoFile = new RandomAccessFile("/proc/meminfo", "r");
            // Only the first line of /proc/meminfo is read, and it is expected to hold the
            // MemTotal entry.
            memInfo = memInfoFile.readLine();
            memInfoFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(memInfo)) {
            return -1;
        }

        String MEMTOTAL = "MemTotal:";
        String KB = " kB";

        int index = memInfo.indexOf(MEMTOTAL);
        if (index == -1) {
            Logger.warn("CHECK", "Can't get memory total:" + memInfo);
            return -1;
        }

        int end = memInfo.indexOf(KB);
        if (end == -1) {
            Logger.warn("CHECK", "Can't get memory total:" + memInfo);
            return -1;
        }

        // Example: "MemTotal:        2048000 kB" gives the text between the label and " kB",
        // trimmed to "2048000", so 2048000 (kB) is cached; a non-numeric value throws
        // NumberFormatException out of this method.
        String memTotalStr = memInfo.substring(index + MEMTOTAL.length(), end)
                .trim();
        Logger.debug("CHECK", "RAM:" + memTotalStr);
        memTotal = Long.valueOf(memTotalStr);
        return memTotal;
    }

    private static int getCpuCount() {
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Matches names cpu0 through cpu9 exactly; a name with two digits such as cpu10 is
                // not counted.
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        try {

            File dir = new File("/sys/devices/system/cpu/");

            File[] files = dir.listFiles(new CpuFilter());

            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            // A missing or unreadable directory makes listFiles return null, and the resulting
            // exception is caught here, so the count falls back to 1.
            return 1;
        }
    }

    public static boolean isLowEndDevice() {
        // A device is low end when it has fewer than 2 CPU entries or at most 1,024,000 kB of
        // memory; a failed memory read returns -1, which also counts as low end.
        return getCpuCount() < 2 || getMemTotal() <= 1000 * 1024;
    }

    public static String getNetworkType() {
        String networkType = "";
        // No download task means no connection info, so the result is "".
        NetworkStateInfo li = BrowserEngine.getInstance().getDownloadTask();
        if (li != null) {
            switch (li.getConnectionType()) {
                case NETWORK_WIFI: {
                    networkType = "wifi";
                    break;
                }

                case NETWORK_MOBILE: {
                    MobileNetworkType mt = li.getMobileType();
                    switch (mt) {
                        case MOIBLE_2G: {
                            networkType = "2G";
                            break;
                        }
                        case MOIBLE_3G: {
                            networkType = "3G";
                            break;
                        }
                        case MOIBLE_4G: {
                            networkType = "4G";
                            break;
                        }
                        // An unrecognised mobile type is reported as "2G".
                        default:
                            networkType = "2G";
                            break;
                    }
                    break;
                }

                // Any connection type other than wifi or mobile gives "".
                default:
                    break;
            }
        }
        return networkType;
    }

    public static final String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static final String getDataVersionString() {
        return String.valueOf(dataVersion);
    }

    public static final boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static String getExtraData() {
        return extraData == null ? "" : extraData;
    }

    public static void setExtraData(String data) {
        extraData = data;
    }

    public static boolean isYunos() {
        try {
            if (System.getProperty("java.vm.name") != null
                    && System.getProperty("java.vm.name").toLowerCase()
                    .contains("lemur")) {
                return true;
            }
            if (System.getProperty("ro.yunos.version") != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getUuid() {
        try {
            if (isYunos()) {
                return getAliyunUuid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The literal text "NULL" is returned when the check fails or throws.
        return "NULL";
    }

    private static String getAliyunUuid() {
        String uuid = getSystemProperty("ro.aliyun.clouduuid", "false");
        // "false" is the default marker; a case-insensitive match means the first property was
        // absent, so the second key is tried.
        if (0 == uuid.compareToIgnoreCase("false")) {
            uuid = getSystemProperty("ro.sys.aliyun.clouduuid", "false");
        }
        return uuid;
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            // android.os.SystemProperties is reached by reflection; any failure, such as the class
            // or method being absent, returns defaultValue.
            Class<?> SystemPropertiesClass = Class
                    .forName("android.os.SystemProperties");
            Method getMethod = SystemPropertiesClass.getMethod("get",
                    new Class[]{String.class, String.class});
            value = (String) getMethod.invoke(null, new Object[]{propName,
                    defaultValue});
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }
}
