/*
 * Repaints the background (with its GIF) for the current night mode, leaving the status bar.
 */
package com.drarivik.browser.plugin.card.topwidget;

import com.drarivik.browser.model.impl.BrowserSettings;

class WeatherSubController$5 implements Runnable {
    final WeatherSubController controller;

    WeatherSubController$5(WeatherSubController controller) {
        this.controller = controller;
    }

    public void run() {
        controller.updateBackground(BrowserSettings.getInstance().isNightMode(), false);
    }
}
