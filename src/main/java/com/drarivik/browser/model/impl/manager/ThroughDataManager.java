/*
 * The address bar's pass-through data (suggestions handed on from the server); it takes requests
 * only while started. The address bar's issue completes its suggestion calls.
 */
package com.drarivik.browser.model.impl.manager;

public class ThroughDataManager {
    private boolean started;

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
