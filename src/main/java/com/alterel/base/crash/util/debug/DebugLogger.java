package com.alterel.base.crash.util.debug;

import android.text.TextUtils;
import android.util.Log;

import com.alterel.base.crash.BaseDependence;
import com.alterel.base.crash.MyCrashHandler;

import java.io.FileWriter;

/**
 * The crash trace log: each line goes to the Android log under the SDK's log tag (or the given
 * one) and, when the SDK names a log file, is appended to that file in its save folder.
 */
public class DebugLogger {
    public static void log(String tag, String msg) {
        BaseDependence dependence = MyCrashHandler.getBaseDependence();
        String tagName = dependence.getLogTagName();
        Log.i(TextUtils.isEmpty(tagName) ? tag : tagName, tag + ": " + msg);
        String fileName = dependence.getLogFileName();
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        try (FileWriter writer = new FileWriter(dependence.getFileSavePath() + fileName, true)) {
            writer.write(tag + ": " + msg + "\n");
        } catch (Exception e) {
            Log.v("crash_sdk", Log.getStackTraceString(e));
        }
    }
}
