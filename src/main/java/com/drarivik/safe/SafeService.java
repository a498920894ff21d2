package com.drarivik.safe;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.drarivik.base.BaseManager;

/**
 * The privacy protection service: enableProtection starts it once the user accepts the privacy
 * infobar, stop ends it when the browser screen closes. getInstance hands out the one controller.
 */
public class SafeService extends Service {
    private static final SafeService INSTANCE = new SafeService();
    private boolean protectionEnabled;

    public static SafeService getInstance() {
        return INSTANCE;
    }

    public synchronized void enableProtection() {
        protectionEnabled = true;
        Context context = BaseManager.getAppContext();
        context.startService(new Intent(context, SafeService.class));
    }

    public synchronized boolean isProtectionEnabled() {
        return protectionEnabled;
    }

    public synchronized void stop() {
        if (protectionEnabled) {
            Context context = BaseManager.getAppContext();
            context.stopService(new Intent(context, SafeService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
