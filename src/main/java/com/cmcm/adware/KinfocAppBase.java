/*
 * Supplies the values a KinfocDependence needs by forwarding to app-side helpers. Stored settings
 * and counters (test mode, id, uid, activation, report switch, key/value pairs) go to KinfocPrefs,
 * which is looked up with the application context on each call. Screen, network and randomness
 * come from DeviceInfo, CPU and memory from HardwareInfo, and identity and channel data from
 * AppEnvUtils. Several members just return fixed values. isTodayFirstReport both answers a
 * question and records a timestamp.
 */
package com.cmcm.adware;

import com.cmcm.assistant.R;

import android.app.Application;
import android.content.Context;

import com.cmcm.kinfoc.base.KinfocDependence;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.HardwareInfo;
import com.drarivik.base.utils.StateManager;
import com.drarivik.base.utils.StreamUtils;
import com.drarivik.browser.KApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class KinfocAppBase extends KinfocDependence {

    @Override
    public boolean isAvailable() {
        // Reported as available unconditionally.
        return true;
    }

    @Override
    public Application getApplication() {
        return KApplication.getInstance();
    }

    @Override
    public boolean isTestMode() {
        // Test mode is not cached here; each call looks it up again through KinfocPrefs, as do the
        // id, uid and other stored settings below.
        return KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).isTestMode();
    }

    @Override
    public void setTestMode(boolean test) {
        KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).setTestMode(test);
    }

    @Override
    public long getId() {
        return KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).getId();
    }

    @Override
    public void setId(long id) {
        KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).setId(id);
    }

    @Override
    public File getCacheDir() {
        return CacheDirProvider.getCacheDir(KApplication.getInstance().getApplicationContext().getApplicationContext());
    }

    @Override
    public String readFile(File cacheFile) {
        // An IOException is printed and swallowed, so callers get null for an unreadable file and
        // must check for it.
        String value = null;
        try {
            value = StreamUtils.readFile(cacheFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public String readStream(InputStream in) {
        return StreamUtils.readStream(in);
    }

    @Override
    public boolean checkServer(boolean isServer) {
        // The flag is passed to ServerSwitch.check unchanged, and its answer is returned.
        return ServerSwitch.check(isServer);
    }

    @Override
    public String getProductName() {
        return "kcmutil_cmb";
    }

    @Override
    public String getPrimaryProductValue() {
        // A new ProductConfig is built on every call, with the same name that getProductName
        // returns.
        return new ProductConfig("kcmutil_cmb").getPrimaryValue();
    }

    @Override
    public String getSecondaryProductValue() {
        return new ProductConfig("kcmutil_cmb").getSecondaryValue();
    }

    @Override
    public boolean isActivated() {
        return KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).isActivated();
    }

    @Override
    public long getActivateTime() {
        return KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).getActivateTime();
    }

    @Override
    public void setString(String key, String value) {
        KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).setString(key, value);
    }

    @Override
    public String getString(String key) {
        return KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).getString(key);
    }

    @Override
    public int getUid() {
        return KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).getUid();
    }

    @Override
    public void setUid(int newUid) {
        KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).setUid(newUid);
    }

    @Override
    public long getLongValue(String key) {
        return KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).getLongValue(key);
    }

    @Override
    public void setLongValue(String key, long value) {
        KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).setLongValue(key, value);
    }

    /**
     * Nothing runs at start.
     */
    @Override
    public void onStart() {

    }

    @Override
    public boolean isDebugMode() {
        // Debug mode is fixed off, and isRestricted below is likewise fixed false.
        return false;
    }

    @Override
    public void setReportEnabled(boolean value) {
        KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).setReportEnabled(value);

    }

    @Override
    public boolean isReportEnabled() {
        return KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).isReportEnabled();
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public double getDensity() {
        return DeviceInfo.getDensity();
    }

    @Override
    public int getScreenWidth() {
        return DeviceInfo.getScreenWidth();
    }

    @Override
    public boolean isWifi(Context context) {

        return DeviceInfo.isWifi(context);
    }

    @Override
    public int getNetworkType(Context context) {
        return DeviceInfo.getNetworkType(context);
    }

    @Override
    public int getScreenHeight() {
        return DeviceInfo.getScreenHeight();
    }

    @Override
    public String getCarrier() {
        return DeviceInfo.getCarrier();
    }

    @Override
    public boolean isRooted() {
        return DeviceInfo.isRooted(KApplication.getInstance().getApplicationContext().getApplicationContext());
    }

    @Override
    public boolean reportEvent(String eventID, String content) {
        // Events are neither sent nor stored; the arguments are ignored and false is returned.
        return false;
    }

    @Override
    public String getChannelNumber() {
        // The channel number comes from a string resource, while getChannel below asks
        // AppEnvUtils, so the two can differ.
        return KApplication.getInstance().getApplicationContext().getApplicationContext().getString(R.string.kinfoc_channel_number);
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public String getChannel() {
        return AppEnvUtils.getChannel(KApplication.getInstance().getApplicationContext());
    }

    @Override
    public boolean runCommand(String cmd, File outFile, boolean async) {
        // No command is run and outFile is not touched, whatever async is.
        return false;
    }

    @Override
    public int getIntOrDefault(int def) {
        // Forwards def unchanged to DeviceInfo, as randomBetween does with its bounds.
        return DeviceInfo.getIntOrDefault(def);
    }

    @Override
    public int randomBetween(int start, int end) {
        return DeviceInfo.randomBetween(start, end);
    }

    @Override
    public boolean isActive() {
        // Activity state comes from the StateManager singleton and is separate from isActivated,
        // which reads KinfocPrefs.
        return StateManager.getInstance().isActive();
    }

    @Override
    public String getAndroidId() {
        return AppEnvUtils.getAndroidId();
    }

    @Override
    public String getCustomId() {
        // Custom id, custom name, control string and extra data are all fixed empty strings, and
        // isServiceOn is false for every key.
        return "";
    }

    @Override
    public String getCustomName() {
        return "";
    }

    @Override
    public int getApiLevel() {
        return DeviceInfo.getApiLevel();
    }

    @Override
    public String getControlString(boolean settingCtrl) {
        return "";
    }

    @Override
    public boolean isServiceOn(String key) {
        return false;
    }

    @Override
    public String getExtraData() {

        return "";
    }

    /**
     * Compares year, month and day of month through the deprecated Date getters, which use the
     * device's default time zone. A stored 0 is the epoch and never matches the current day.
     */
    private static boolean isSameDay(long tLast) {
        Date dtLast = new Date(tLast);
        Date dtCur = new Date();
        return dtLast != null && dtLast.getYear() == dtCur.getYear()
                && dtLast.getMonth() == dtCur.getMonth() && dtLast.getDate() == dtCur.getDate();
    }

    /**
     * A KinfocPrefs long key holding the time in milliseconds of the last call that counted as the
     * day's first report; it is read with a default of 0.
     */
    protected static final String KEY_IS_TODAY_FIRST_REPORT = "isTodayFirstReport__";

    /**
     * Reading this consumes the answer: the first call on a new calendar day returns true and
     * stores the current time, so later calls that day return false. For example, with 23:50
     * yesterday stored, a call at 08:00 today differs in date, returns true and stores 08:00; a
     * call at 15:00 then matches and returns false.
     */
    @Override
    public boolean isTodayFirstReport() {
        boolean result = false;
        Context cntxt = KApplication.getInstance().getApplicationContext().getApplicationContext();
        if (!isSameDay(KinfocPrefs.getInstance(cntxt).getLong(KEY_IS_TODAY_FIRST_REPORT, 0))) {
            result = true;
        } else {
            result = false;
        }
        if (result) {
            KinfocPrefs.getInstance(cntxt).putLong(KEY_IS_TODAY_FIRST_REPORT, System.currentTimeMillis());
        }
        return result;
    }

    @Override
    public double getMemoryRatio() {
        // CPU and memory figures come straight from HardwareInfo.
        return HardwareInfo.getMemoryRatio();
    }

    @Override
    public int getCoreCount() {
        return HardwareInfo.getCoreCount();
    }

    @Override
    public int getMaxFrequency() {
        return HardwareInfo.getMaxFrequency();
    }

    @Override
    public int getCount() {
        return KinfocPrefs.getInstance(KApplication.getInstance().getApplicationContext().getApplicationContext()).getCount();
    }

    @Override
    public String getDeviceId() {
        return AppEnvUtils.getDeviceId2(KApplication.getInstance().getApplicationContext());
    }

    @Override
    public String getVersionCode() {
        // Version code, cached channel, OS release and serial are forwarded from AppEnvUtils
        // without changes.
        return AppEnvUtils.getVersionCode();
    }

    @Override
    public String getCachedChannel() {
        return AppEnvUtils.getCachedChannel();
    }

    @Override
    public String getOsRelease() {
        return AppEnvUtils.getOsRelease();
    }

    @Override
    public String getSerial() {
        return AppEnvUtils.getSerial();
    }

}
