package com.drarivik.browser.ui;

/** Told when the browser's main view starts and finishes its first draw. */
public interface OnFirstDrawListener {
    void onFirstDrawStarted();

    void onFirstDrawFinished();
}
