package com.alterel.base.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * The runtime's state for a crash in class or library loading: the dex counts that
 * CrashTypeChecker.init takes (in the APK / loaded / multidex's folder), the APK, the class
 * loader and the free room in the app's data folder.
 */
class RuntimeInfo {
    static int dexCount = 0;
    static int loadedDexCount = 0;
    static int secondaryDexCount = 0;

    static String describe(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        File apk = new File(String.valueOf(info.sourceDir));
        return "----runtime info----\n"
                + "apk=" + apk.getPath() + " exists=" + apk.exists() + " size=" + apk.length() + "\n"
                + "classloader=" + context.getClassLoader() + "\n"
                + "dex=" + dexCount + "/" + loadedDexCount + "/" + secondaryDexCount + "\n"
                + "datafree=" + new File(String.valueOf(info.dataDir)).getUsableSpace();
    }
}
