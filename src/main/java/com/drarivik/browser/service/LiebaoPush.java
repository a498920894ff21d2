/*
 * The browser's background service, which push work runs in; start starts it. It also holds the
 * daily alarm that the notification settings turn on and off, and hears the search engine chosen.
 */
package com.drarivik.browser.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class LiebaoPush extends Service {
    public static final String ACTION_ALARM = "com.drarivik.browser.action.ALARM";
    public static final String ACTION_UPDATE_SEARCH_ENGINE = "com.drarivik.browser.action.UPDATE_SEARCH_ENGINE";

    public static void start(Context context) {
        context.startService(new Intent(context, LiebaoPush.class));
    }

    private static PendingIntent alarmIntent(Context context) {
        Intent intent = new Intent(context, LiebaoPush.class).setAction(ACTION_ALARM);
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Wakes this service once a day from a day from now. */
    public static void enableAlarm(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    public static void disableAlarm(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(alarmIntent(context));
    }

    /** Hands the chosen search engine's index to this service. */
    public static void updateSearchEngine(Context context, int index) {
        context.startService(new Intent(context, LiebaoPush.class)
                .setAction(ACTION_UPDATE_SEARCH_ENGINE).putExtra("index", index));
    }

    public static void onSearchEngineSelected(Context context, int index) {
        updateSearchEngine(context, index);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
