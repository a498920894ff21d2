/*
 * Shows the error panel as $10 does, for error code -1003.
 */
package com.drarivik.browser.plugin.card.topwidget;

class WeatherSubController$8 extends WeatherSubController$10 {
    WeatherSubController$8(WeatherSubController controller, int messageRes) {
        super(controller, messageRes);
    }
}
