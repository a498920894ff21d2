package com.drarivik.base.utils;

import android.app.Application;

import com.drarivik.base.BaseManager;

/** This process's name, and whether it is the browser's main process. */
public class ProcessUtils {
    public static String getProcessName() {
        String name = Application.getProcessName();
        return name != null ? name : BaseManager.getAppContext().getPackageName();
    }

    public static boolean isBrowserProcess() {
        return getProcessName().equals(BaseManager.getAppContext().getPackageName());
    }
}
