/*
 * Shows the error panel as $10 does, for error code -1004.
 */
package com.drarivik.browser.plugin.card.topwidget;

class WeatherSubController$9 extends WeatherSubController$10 {
    WeatherSubController$9(WeatherSubController controller, int messageRes) {
        super(controller, messageRes);
    }
}
