/*
 * The push messages' manager: it runs from start to stop, and getRunningTime says for how long
 * (in ms) it has been running, which the startup reports.
 */
package com.drarivik.browser.model.impl.manager;

import android.content.Context;
import android.os.SystemClock;

public class PushMessageManager {
    private long startTime = -1;

    public PushMessageManager(Context context) {
    }

    public void start() {
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        startTime = -1;
    }

    /** Throws when the manager is not running, so its caller reports -1. */
    public long getRunningTime() {
        if (startTime < 0) {
            throw new IllegalStateException("push message manager not started");
        }
        return SystemClock.elapsedRealtime() - startTime;
    }
}
