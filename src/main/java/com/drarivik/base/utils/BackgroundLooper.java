/*
 * Every Handler built on the returned looper shares one background-priority thread, started when
 * the class loads, so long tasks delay each other.
 */
package com.drarivik.base.utils;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * Provides the looper of a shared background thread, recreating the thread if it has died.
 */
public class BackgroundLooper {

    private static HandlerThread looperThread = new HandlerThread("BackgroundHandler",
            Process.THREAD_PRIORITY_BACKGROUND);

    static {
        looperThread.start();
    }

    public static Looper getLooper() {
        // A dead thread's looper no longer runs messages, so a new thread replaces it. Handlers
        // created earlier still point at the old looper.
        if (!looperThread.isAlive()) {
            Logger.warn("BackgroundHandler", "sLooperThread has died, renew a HandlerThread instance");
            looperThread.interrupt();
            looperThread = new HandlerThread("BackgroundHandler",
                    Process.THREAD_PRIORITY_BACKGROUND);
            looperThread.start();
        }
        // HandlerThread.getLooper blocks until the newly started thread has prepared its looper.
        return looperThread.getLooper();
    }

}
