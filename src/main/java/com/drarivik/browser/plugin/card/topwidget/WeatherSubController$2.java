/*
 * Re-runs the controller's layout with mode 1, for backgrounds with any other showmode.
 */
package com.drarivik.browser.plugin.card.topwidget;

class WeatherSubController$2 implements Runnable {
    final WeatherSubController controller;

    WeatherSubController$2(WeatherSubController controller) {
        this.controller = controller;
    }

    public void run() {
        WeatherSubController.updateLayoutFor(controller, 1);
    }
}
