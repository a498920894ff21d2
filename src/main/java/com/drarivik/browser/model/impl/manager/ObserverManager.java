/*
 * The update check's observers: dispatch asks the update manager whether an update is due for the
 * activity in front and keeps the handler of that screen, which the update dialog's keys are sent
 * to. The engine makes the one instance; getInstance hands it out.
 */
package com.drarivik.browser.model.impl.manager;

import android.app.Activity;
import android.os.Handler;

import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.model.impl.ApkVersionInfo;

public class ObserverManager {
    private static ObserverManager instance;
    private Handler handler;
    private Activity activity;
    private boolean manualCheck;
    private ApkVersionInfo apkInfo;

    public ObserverManager() {
        instance = this;
    }

    public static synchronized ObserverManager getInstance() {
        if (instance == null) {
            new ObserverManager();
        }
        return instance;
    }

    public void start() {
        handler = null;
        activity = null;
    }

    /** Drops the screen and handler it observes; returns how many there were. */
    public int clearObservers() {
        int count = (handler != null ? 1 : 0) + (activity != null ? 1 : 0);
        handler = null;
        activity = null;
        return count;
    }

    /** type 0 is the update check. */
    public void dispatch(int type, Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        if (type == 0) {
            BrowserEngine.getInstance().getUpdateManager().refresh();
        }
    }

    /** The check was asked for by the user (an update notification), with the version it offers. */
    public void setManualCheck(boolean manualCheck) {
        this.manualCheck = manualCheck;
    }

    public void setApkInfo(ApkVersionInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    public Handler getHandler() {
        return handler;
    }

    /** A screen that is closing is no longer the one observed. */
    public void removeSubject(Activity activity) {
        release(activity);
    }

    public void release(Activity activity) {
        if (this.activity == activity) {
            clearObservers();
        }
    }
}
