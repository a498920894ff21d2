/*
 * Re-runs the controller's layout with mode 2, for backgrounds whose showmode is "2".
 */
package com.drarivik.browser.plugin.card.topwidget;

class WeatherSubController$14 implements Runnable {
    final WeatherSubController controller;

    WeatherSubController$14(WeatherSubController controller) {
        this.controller = controller;
    }

    public void run() {
        WeatherSubController.updateLayoutFor(controller, 2);
    }
}
