/*
 * One process-wide holder, created when the class loads, for the crash handler's DebugCallback;
 * each setCallback replaces the one before.
 */
package com.alterel.base.crash.util.debug;

import com.alterel.base.crash.DebugCallback;

/** Holds the crash handler's debug callback. */
public class DebugExecutor {
    private static final DebugExecutor INSTANCE = new DebugExecutor();
    private DebugCallback callback;

    public static DebugExecutor getInstance() {
        return INSTANCE;
    }

    public void setCallback(DebugCallback callback) {
        this.callback = callback;
    }
}
