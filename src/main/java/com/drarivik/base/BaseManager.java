/*
 * Holds the app context in the appContext field inherited from ContextHolder, a single eagerly
 * created instance, and typed accessors over one preferences file. Each accessor opens that file
 * through appContext, so the context must be set before any of them runs. Keys that were never
 * written read as false or 0.
 */
package com.drarivik.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.drarivik.base.utils.ContextHolder;

/**
 * The app's context for the base layer (set through {@link ContextHolder#setContext}) and the
 * user-behaviour reporting switches, kept in the "base_manager" preferences.
 */
public class BaseManager extends ContextHolder {
    static final String PREFS = "base_manager";
    static final String KEY_JOIN_USER_EXPERIENCE = "join_user_experience";
    static final String KEY_BEHAVIOR_SWITCH = "usr_behavior_switch";
    static final String KEY_BEHAVIOR_START = "usr_behavior_report_start";
    static final String KEY_BEHAVIOR_END = "usr_behavior_report_end";
    static final String KEY_BEHAVIOR_COUNT = "usr_behavior_accumulate_count";

    private static final BaseManager instance = new BaseManager();

    public static BaseManager getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Opened on every call rather than cached. If appContext is still null here, every accessor
     * fails.
     */
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isJoinUserExperience() {
        return prefs().getBoolean(KEY_JOIN_USER_EXPERIENCE, false);
    }

    public boolean isUsrBehaviorSwitchOn() {
        return prefs().getBoolean(KEY_BEHAVIOR_SWITCH, false);
    }

    public long getUsrBehaviorReportStartTime() {
        return prefs().getLong(KEY_BEHAVIOR_START, 0L);
    }

    public long getUsrBehaviorReportEndTime() {
        return prefs().getLong(KEY_BEHAVIOR_END, 0L);
    }

    public int getUsrBehaviorAccumulateCount() {
        return prefs().getInt(KEY_BEHAVIOR_COUNT, 0);
    }

    public void setUsrBehaviorAccumulateCount(int count) {
        // apply() updates the in-memory preferences at once, so the next
        // getUsrBehaviorAccumulateCount sees the new count, and writes to disk in the background.
        prefs().edit().putInt(KEY_BEHAVIOR_COUNT, count).apply();
    }

    /** Opens the URL in this app's browser, as a VIEW intent with the given extras and flags. */
    public void openUrlWithBundle(Context context, String url, String from, Bundle options, int flag) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricting the intent to this package keeps another installed browser from taking the
        // URL.
        intent.setPackage(context.getPackageName());
        if (options != null) {
            intent.putExtras(options);
        }
        // Put after the options bundle, so it replaces any "from" entry the caller's bundle
        // carried.
        intent.putExtra("from", from);
        // NEW_TASK is always added on top of the caller's flags, which lets a non-Activity context
        // start the activity.
        intent.addFlags(flag | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
