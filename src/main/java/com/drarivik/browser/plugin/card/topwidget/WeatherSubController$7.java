/*
 * Runs loadBackgrounds off the UI thread.
 */
package com.drarivik.browser.plugin.card.topwidget;

class WeatherSubController$7 implements Runnable {
    final WeatherSubController controller;

    WeatherSubController$7(WeatherSubController controller) {
        this.controller = controller;
    }

    public void run() {
        // Each run makes one call to loadBackgrounds; the thread and timing are left to whoever
        // posts this Runnable.
        controller.loadBackgrounds();
    }
}
