package com.drarivik.browser;

import android.content.Context;
import android.content.Intent;

import com.drarivik.base.utils.ClickReporter;

/**
 * Counts, between the engine's init and release, the links a page hands to other apps
 * (intent: URLs), and reports each one.
 */
public class ThreadSafeStats {
    private static final ThreadSafeStats instance = new ThreadSafeStats();
    private int handedOff;
    private boolean active;

    public static ThreadSafeStats getInstance() {
        return instance;
    }

    public synchronized void init() {
        active = true;
        handedOff = 0;
    }

    public synchronized void release() {
        active = false;
    }

    public synchronized void handleIntent(String url, Intent intent, Context context) {
        if (!active) {
            return;
        }
        handedOff++;
        String target = intent.getPackage() != null ? intent.getPackage() : String.valueOf(intent.getAction());
        ClickReporter.onClick(false, "lbandroid_intent_link", "target", target, "count", String.valueOf(handedOff));
    }
}
