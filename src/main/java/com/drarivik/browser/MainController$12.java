/*
 * Runnable that refreshes the turbo settings every time but applies them only when BrowserActivity
 * reports it was not restored, so the cached values stay current either way.
 */
package com.drarivik.browser;

import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.turbo.Turbo2SettingsManager;

class MainController$12 implements Runnable {
    final MainController controller;

    MainController$12(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Turbo2SettingsManager.getInstance().refresh();
        if (!BrowserActivity.getInstance().wasRestored()) {
            Turbo2SettingsManager.getInstance().apply();
        }

    }
}
