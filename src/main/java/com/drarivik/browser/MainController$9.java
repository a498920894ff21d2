/*
 * Runnable that queries the turbo server through Turbo2SettingsManager, with MainController$9$1
 * taking the result, only when the plugin manager reports turbo available.
 */
package com.drarivik.browser;

import com.drarivik.browser.turbo.Turbo2SettingsManager;

class MainController$9 implements Runnable {
    final MainController controller;

    MainController$9(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void run() {
        if (BrowserEngine.getInstance().getPluginManager().isTurboAvailable()) {
            Turbo2SettingsManager.queryServer(new MainController$9$1(this));
        }
    }
}
