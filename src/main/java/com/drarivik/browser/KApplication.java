/*
 * The application: sets the base context, installs the crash catcher, readies the reports
 * (ClickReporter.scheduleInit) and runs the startup
 * (StartupManager.initStartup, then scheduleStartupTasks). It keeps the activity in front for
 * getCurrentActivity and the flags the web view and news code read.
 */
package com.drarivik.browser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alterel.base.crash.CrashHandlerSDK;
import com.drarivik.base.ui.ActivityLifecycleTracker;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.startup.StartupManager;

public class KApplication extends Application {
    private static final String TAG = "KApplication";
    private static KApplication instance;
    private static long startTime;

    /** Set by the X5 core load (StartupTaskScheduler); the stand-in never loads, so it stays false. */
    public static boolean x5Loaded = false;
    public static boolean isX5Enabled = false;
    public static boolean x5SelectionEnabled = false;
    public static boolean sWebFrameMarginEnabled = false;
    /** News detail pages come from the bundled page unless set. */
    public static boolean isRemoteDetail = false;
    public static boolean isDebugBuild = false;

    /** Created by BrowserActivityController on the first browser screen. */
    public ActivityLifecycleTracker activityLifecycleTracker;
    private Activity currentActivity;
    private boolean mainUiInitialized;

    public static KApplication getInstance() {
        return instance;
    }

    public static KApplication a() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTime = SystemClock.uptimeMillis();
        ContextHolder.setContext(this);
        CrashHandlerSDK.INSTANCE.init(this, getPackageName());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                currentActivity = activity;
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        ClickReporter.scheduleInit();
        StartupManager startup = StartupManager.getInstance(this);
        startup.initStartup();
        startup.scheduleStartupTasks();
    }

    public static void logStep(String step) {
        Logger.debug(TAG, step);
    }

    public static void trace(String step) {
        Logger.debug(TAG, step);
    }

    public static void traceTime(String step) {
        Logger.debug(TAG, step + " " + (SystemClock.uptimeMillis() - startTime) + "ms");
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The activity in front when there is one, else the application. */
    public Context getActivityContext() {
        return currentActivity != null ? currentActivity : this;
    }

    /** True once a browser screen has come up in this process: a later one starts warm. */
    public boolean isWarmStart() {
        return mainUiInitialized;
    }

    public void onMainUiInitialized() {
        mainUiInitialized = true;
    }

    /** The browser runs in the main process, index 0. */
    public int getProcessIndex() {
        return 0;
    }

    public void initDelayedComponents() {
        Logger.debug(TAG, "delayed components ready");
    }
}
