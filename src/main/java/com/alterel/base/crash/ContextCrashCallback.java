/*
 * Answers the crash handler's BaseDependence queries from the CrashHandlerSDK's fields, read again
 * at each call, so a value set on the SDK after this object is built still shows. Facts the SDK
 * does not carry come from the platform: the SQLite version from an in-memory database, root from
 * the su files, and the version code from the package manager. The crash times are written with
 * commit, which finishes before returning; the bug feed values use apply, which writes in the
 * background.
 */
package com.alterel.base.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

import com.alterel.base.crash.util.StartTimeUtil;

import java.io.File;

/**
 * The crash catcher's dependence built by CrashHandlerSDK.init: answers from the values set on
 * the SDK and keeps the crash and feedback times in the "crash_sdk" preferences, so they outlive
 * the process that crashed.
 */
class ContextCrashCallback extends BaseDependence {
    private final CrashHandlerSDK sdk;
    private final Context context;

    ContextCrashCallback(CrashHandlerSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("crash_sdk", Context.MODE_PRIVATE);
    }

    @Override public Context getContext() { return context; }
    @Override public boolean onCrashFeedback(Context context, String reason, String content) { return false; }
    @Override public int GetActivityNumber() { return 0; }
    @Override public String GetForegroundActName() { return ""; }
    /**
     * 0 until StartTimeUtil.setAppStartTime has been called.
     */
    @Override public long GetAppStartTime() { return StartTimeUtil.getAppStartTime(); }
    @Override public String getCrashKey() { return sdk.crashId; }
    @Override public String getLogTagName() { return sdk.logTagName; }
    @Override public String getLogFileName() { return sdk.logFileName; }

    /** The SDK's save path, or the app's files folder when none was set; ends with a separator. */
    @Override public String getFileSavePath() {
        // DebugLogger appends the log file name straight to this path, so a path set on the SDK
        // needs its own trailing separator.
        return sdk.fileSavePath != null ? sdk.fileSavePath : context.getFilesDir().getPath() + File.separator;
    }

    @Override public String getVIP_Assert() { return ""; }

    @Override public String getSQLiteDatabaseVersion() {
        // create(null) opens a database in memory with no file, so the query reports the
        // platform's SQLite library version without touching app data; the finally closes it even
        // if the query throws.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            Cursor c = db.rawQuery("select sqlite_version()", null);
            // An empty string when the query returns no row.
            String version = c.moveToFirst() ? c.getString(0) : "";
            c.close();
            return version;
        } finally {
            db.close();
        }
    }

    @Override public String getDB_NAME_COMMON() { return ""; }
    @Override public String GetProcName() { return sdk.procName; }

    @Override public boolean checkRoot() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    @Override public int getVERSION_CODE() { return sdk.versionCode; }
    @Override public int getDataVersionInt() { return sdk.dataVersionInt; }
    @Override public boolean IsUIProcess() { return sdk.uiProcess; }
    @Override public boolean isMobileRoot() { return sdk.mobileRoot; }
    @Override public String getChannelIdString() { return sdk.channelIdString; }
    @Override public int getLastBugFeedCount() { return prefs().getInt("bug_feed_count", 0); }
    @Override public void setLastBugFeedCount(int count) { prefs().edit().putInt("bug_feed_count", count).apply(); }
    @Override public long getLastBugFeedTime() { return prefs().getLong("bug_feed_time", 0); }
    @Override public void setLastBugFeedTime(long time) { prefs().edit().putLong("bug_feed_time", time).apply(); }
    @Override public void onFinishReport() { }
    @Override public boolean isAllowAccessNetwork(Context context) { return true; }

    @Override public void killMyself() {
        // killProcess on its own pid normally ends the process at once; System.exit with status 10
        // runs only if execution gets past it.
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    @Override public void reportProbeExpToInfoC(int typeDexOpt, int expType, String excLog) { }
    @Override public boolean isHasGmail(Context context) { return false; }
    @Override public void onAppFinish() { }
    /**
     * commit rather than apply: the time is on disk when this returns, so it is not lost if the
     * process is killed right after.
     */
    @Override public void saveRecentCrashTime(long time) { prefs().edit().putLong("recent_crash_time", time).commit(); }
    @Override public long getLastCrashFeedbackTime() { return prefs().getLong("crash_feedback_time", 0); }
    @Override public void setLastCrashFeedbackTime(long time) { prefs().edit().putLong("crash_feedback_time", time).commit(); }
    /**
     * Any process not flagged as the UI process counts as a service process.
     */
    @Override public boolean IsServiceProcess() { return !sdk.uiProcess; }
    @Override public long GetLastUpdateDbTime() { return 0; }

    /** The SDK keeps no database of its own to clear. */
    @Override public void clearDbFiles() { }

    @Override public int getVersionCode(Context context) {
        try {
            // Asks the package manager for the installed versionCode; if the lookup throws, the
            // SDK's configured versionCode is returned instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return sdk.versionCode;
        }
    }
}
