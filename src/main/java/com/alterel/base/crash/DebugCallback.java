package com.alterel.base.crash;

/** The crash handler's callback, registered with DebugExecutor when the handler is installed. */
public class DebugCallback {
    final MyCrashHandler handler;

    DebugCallback(MyCrashHandler handler) {
        this.handler = handler;
    }
}
