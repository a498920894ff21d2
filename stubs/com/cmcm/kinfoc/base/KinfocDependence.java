/*
 * Stand-in for the maker's reporting SDK (com.cmcm.kinfoc, not to be had): the host's side of the
 * SDK, with the methods the app's KinfocAppBase implements. The stand-in SDK calls none of them.
 */
package com.cmcm.kinfoc.base;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.InputStream;

public abstract class KinfocDependence {
    public abstract boolean isAvailable();
    public abstract Application getApplication();
    public abstract boolean isTestMode();
    public abstract void setTestMode(boolean test);
    public abstract long getId();
    public abstract void setId(long id);
    public abstract File getCacheDir();
    public abstract String readFile(File cacheFile);
    public abstract String readStream(InputStream in);
    public abstract boolean checkServer(boolean isServer);
    public abstract String getProductName();
    public abstract String getPrimaryProductValue();
    public abstract String getSecondaryProductValue();
    public abstract boolean isActivated();
    public abstract long getActivateTime();
    public abstract void setString(String key, String value);
    public abstract String getString(String key);
    public abstract int getUid();
    public abstract void setUid(int newUid);
    public abstract long getLongValue(String key);
    public abstract void setLongValue(String key, long value);
    public abstract void onStart();
    public abstract boolean isDebugMode();
    public abstract void setReportEnabled(boolean value);
    public abstract boolean isReportEnabled();
    public abstract boolean isRestricted();
    public abstract double getDensity();
    public abstract int getScreenWidth();
    public abstract boolean isWifi(Context context);
    public abstract int getNetworkType(Context context);
    public abstract int getScreenHeight();
    public abstract String getCarrier();
    public abstract boolean isRooted();
    public abstract boolean reportEvent(String eventID, String content);
    public abstract String getChannelNumber();
    public abstract String getExtraInfo();
    public abstract String getChannel();
    public abstract boolean runCommand(String cmd, File outFile, boolean async);
    public abstract int getIntOrDefault(int def);
    public abstract int randomBetween(int start, int end);
    public abstract boolean isActive();
    public abstract String getAndroidId();
    public abstract String getCustomId();
    public abstract String getCustomName();
    public abstract int getApiLevel();
    public abstract String getControlString(boolean settingCtrl);
    public abstract boolean isServiceOn(String key);
    public abstract String getExtraData();
    public abstract boolean isTodayFirstReport();
    public abstract double getMemoryRatio();
    public abstract int getCoreCount();
    public abstract int getMaxFrequency();
    public abstract int getCount();
    public abstract String getDeviceId();
    public abstract String getVersionCode();
    public abstract String getCachedChannel();
    public abstract String getOsRelease();
    public abstract String getSerial();
}
