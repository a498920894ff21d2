/*
 * Keeps one start time and prints each step with its offset from it. Nothing prints until init()
 * has run, and after reset() nothing prints again until the next init(). Calling start() restarts
 * the clock and re-arms the one-time first-draw line, but it does not turn logging on.
 */
package com.drarivik.base.app;

import android.os.SystemClock;

import com.drarivik.base.utils.Logger;

/**
 * The startup timeline: each log/trace line carries the milliseconds since {@link #start()} (or
 * {@link #init()}), so the launch steps can be read off in order.
 */
public class AppLog {
    private static final String TAG = "AppLog";
    private static boolean initialized;
    private static long startTime;
    private static boolean firstDrawn;
    private static boolean shouldShowGuide;

    public static synchronized void init() {
        initialized = true;
        startTime = SystemClock.elapsedRealtime();
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void start() {
        // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
        // changes. For example, start at 1000 and log at 1250 prints "+250ms step".
        startTime = SystemClock.elapsedRealtime();
        firstDrawn = false;
    }

    /**
     * startTime is left unchanged; the next init() or start() sets it again.
     */
    public static synchronized void reset() {
        initialized = false;
        firstDrawn = false;
    }

    private static long elapsed() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public static void log(String step) {
        if (initialized) {
            Logger.info(TAG, "+" + elapsed() + "ms " + step);
        }
    }

    public static void trace(String step) {
        if (initialized) {
            Logger.debug(TAG, "+" + elapsed() + "ms " + step);
        }
    }

    public static void logDuration(int millis) {
        log("waited " + millis + "ms");
    }

    public static synchronized void markFirstDraw() {
        // Only the first call after start() is logged; later calls do nothing until start() runs
        // again.
        if (!firstDrawn) {
            firstDrawn = true;
            log("first draw");
        }
    }

    public static void onUiReady() {
        log("ui ready" + (shouldShowGuide ? " (guide)" : ""));
    }

    public static void setShouldShowGuide(boolean show) {
        shouldShowGuide = show;
    }
}
