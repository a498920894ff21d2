/*
 * Handler that ignores message contents and calls advanceLoad on its StartupUIManager for every
 * message it receives.
 */
package com.drarivik.browser.startup;

import android.os.Handler;
import android.os.Message;

class StartupHandler extends Handler {
    final StartupUIManager manager;

    StartupHandler(StartupUIManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        manager.advanceLoad();
    }
}
