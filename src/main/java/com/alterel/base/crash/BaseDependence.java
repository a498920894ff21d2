/*
 * Contract that the host app implements to supply the crash module with its context, process and
 * version data, log and file locations, and feedback bookkeeping. The getters and setters for
 * feedback count and times leave storage to the implementation. Four concrete helpers query
 * PackageManager and Settings directly: version name, Android ID, package name and the home
 * screen's label. They return null or "" rather than throw when a lookup fails.
 */
package com.alterel.base.crash;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

/**
 * 依赖注入接口
 * <p/>
 * 最重要接口
 * <p/>
 * 业务中必须要实现完
 *
 */
public abstract class BaseDependence {

    public abstract Context getContext();

    public abstract boolean onCrashFeedback(Context context,
            String reason, String content);

    public abstract int GetActivityNumber();

    public abstract String GetForegroundActName();

    public abstract long GetAppStartTime();

    public abstract String getCrashKey();

    public abstract String getLogTagName();

    public abstract String getLogFileName();

    public abstract String getFileSavePath();

    public abstract String getVIP_Assert();

    public abstract String getSQLiteDatabaseVersion();

    @Deprecated
    public abstract String getDB_NAME_COMMON();

    public abstract String GetProcName();

    public abstract boolean checkRoot();

    public abstract int getVERSION_CODE();

    public abstract int getDataVersionInt();

    public abstract boolean IsUIProcess();

    public abstract boolean isMobileRoot();

    public abstract String getChannelIdString();

    /**
     * The count and time of the last bug feedback are read and written through these pairs; where
     * they are kept is up to the implementation.
     */
    public abstract int getLastBugFeedCount();

    public abstract void setLastBugFeedCount(int count);

    public abstract long getLastBugFeedTime();

    public abstract void setLastBugFeedTime(long time);

    public abstract void onFinishReport();

    public abstract boolean isAllowAccessNetwork(Context context);

    public abstract void killMyself();

    @Deprecated
    public abstract void reportProbeExpToInfoC(int typeDexOpt, int expType,
            String excLog);

    @Deprecated
    public abstract boolean isHasGmail(Context context);

    public abstract void onAppFinish();

    public abstract void saveRecentCrashTime(long time);

    public abstract long getLastCrashFeedbackTime();

    public abstract void setLastCrashFeedbackTime(long time);

    @Deprecated
    public abstract boolean IsServiceProcess();

    @Deprecated
    public abstract long GetLastUpdateDbTime();

    /**
     * 清理db和db_journal文件
     */
    public abstract void clearDbFiles();

    /**
     * The version code is left to the implementation, while getVersionName below resolves the
     * package itself.
     */
    public abstract int getVersionCode(Context context);

    /*
     * 功能：
     * 获取相应版本信息
     */
    public String getVersionName(Context context) {
        // The ComponentName serves only to get the context's package name.
        ComponentName componentName = new ComponentName(context,context.getClass());
        String versionName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(componentName.getPackageName(), 0);
            // The result has the form "name(code)", e.g. versionName "1.2" and code 12 give
            // "1.2(12)". Any failure leaves null.
            versionName = info.versionName + "(" + info.versionCode +")";
        } catch (Exception excep) {}
        return versionName;
    }

    public String getAndroidID(Context context) {
        String outAndroidIDString = "";
        try {
            // The ANDROID_ID key is looked up through Settings.System. A thrown exception keeps
            // "", and an absent setting gives null.
            outAndroidIDString = Settings.System.getString(context
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return outAndroidIDString;
    }

    public String getPkgName(Context context) {
        return context.getPackageName();
    }

    /**
     * 功能：
     * 获取当前Launcher程序名
     */
    public String getCurrentLaucherName(Context context){
        if (context == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        if(pm == null){
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // This resolves the default activity for the home intent, i.e. the current launcher.
        ResolveInfo rf = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String launcherPkgString = null;
        if (rf != null &&
                rf.activityInfo != null &&
                rf.activityInfo.packageName != null) {

            // A match in the system "android" package gives "", not a label.
            if (rf.activityInfo.packageName.equals("android")) {
                launcherPkgString = "";
            } else {
                // The value is the launcher's display label, not its package name. Null is
                // returned when context or PackageManager is null or nothing resolves.
                launcherPkgString =
                        rf.activityInfo.loadLabel(pm).toString();
            }
        }
        return launcherPkgString;
    }
}
