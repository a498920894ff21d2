/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api, not to be had): push delivery needs the
 * vendor's servers, so a message arrives only through deliverMessage, which hands it to the app's
 * own receiving code as the SDK does, by a broadcast. It keeps only what the app's calls leave
 * behind: whether init ran, which activity is resumed, and which notification ids were reported
 * opened.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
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

    /** Delivers one push message (JSON: id, type, title, content, ...) as the push service would. */
    public static void deliverMessage(Context context, String json) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, json)
                .setPackage(context.getPackageName()));
    }
}
