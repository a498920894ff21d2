/*
 * The browser's background service, which push work runs in; start starts it.
 */
package com.drarivik.browser.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class LiebaoPush extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, LiebaoPush.class));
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
