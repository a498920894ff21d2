/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api, not to be had): push delivery needs the
 * vendor's servers, so no message ever arrives. It keeps only what the app's calls leave behind:
 * whether init ran, which activity is resumed, and which notification ids were reported opened.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {
    private static boolean initialized;
    private static Activity resumed;
    private static final List<String> opened = new ArrayList<String>();

    public static void init(Context context) {
        initialized = context != null;
    }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        if (msgId != null) {
            opened.add(msgId);
        }
    }
}
