/*
 * The browser's own launch records, kept in one preferences file: first launch, install time, how
 * the last session ended (exit type), crash counts, the first-run guide's times, the X5 core's
 * load state and the report prompt. A true "commit" argument writes at once, else on save().
 */
package com.drarivik.browser;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.utils.ContextHolder;

public class BrowserPrefs {
    private static final String FILE = "browser_prefs";
    /** Exit type 0: the user exited; the tabs of such a session are not restored. */
    private static final int EXIT_NORMAL = 0;

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void write(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void save() {
        prefs().edit().commit();
    }

    public static boolean isFirstLaunch() {
        return prefs().getBoolean("first_launch", true);
    }

    public static void clearFirstLaunchFlag() {
        write(prefs().edit().putBoolean("first_launch", false), true);
    }

    /** The first launch's time, also the install time the reports send. */
    public static void saveFirstLaunchTime(long time) {
        write(prefs().edit().putLong("install_time", time), true);
    }

    public static String getInstallTime() {
        return String.valueOf(prefs().getLong("install_time", 0));
    }

    public static void setExitType(int type, boolean commit) {
        write(prefs().edit().putInt("exit_type", type), commit);
    }

    public static int getExitType() {
        return prefs().getInt("exit_type", EXIT_NORMAL);
    }

    /** Tabs come back unless the last session ended by the user's exit (or none ran yet). */
    public static boolean shouldRestoreTabs() {
        return prefs().getInt("exit_type", EXIT_NORMAL) != EXIT_NORMAL;
    }

    public static long getLastCrashTime() {
        return prefs().getLong("last_crash_time", 0);
    }

    public static void setLastCrashTime(long time, boolean commit) {
        write(prefs().edit().putLong("last_crash_time", time), commit);
    }

    public static int getCrashCount() {
        return prefs().getInt("crash_count", 0);
    }

    public static void setCrashCount(int count, boolean commit) {
        write(prefs().edit().putInt("crash_count", count), commit);
    }

    public static void recordGuideStart() {
        write(prefs().edit().putLong("guide_start", System.currentTimeMillis()), false);
    }

    public static void recordGuideEnd() {
        write(prefs().edit().putLong("guide_end", System.currentTimeMillis()), false);
    }

    public static void setGuideFinishTime(long time) {
        write(prefs().edit().putLong("guide_finish", time), false);
    }

    public static void markGuideFinished() {
        write(prefs().edit().putBoolean("guide_finished", true), false);
    }

    public static void setX5LoadState(String state) {
        write(prefs().edit().putString("x5_load_state", state), false);
    }

    /** Reports wait for the first delayed report until the guide is finished. */
    public static boolean needDelayReport() {
        return !prefs().getBoolean("guide_finished", false);
    }

    public static boolean isPromptEnabled() {
        return prefs().getBoolean("prompt_enabled", true);
    }

    public static void disablePrompt() {
        write(prefs().edit().putBoolean("prompt_enabled", false), false);
    }

    public static boolean isPromptPending() {
        return prefs().getBoolean("prompt_pending", true);
    }

    public static void clearPromptPending() {
        write(prefs().edit().putBoolean("prompt_pending", false), false);
    }
}
