/*
 * Sets the displayed place name on the UI thread, preferring the county and falling back to the
 * city.
 */
package com.drarivik.browser.plugin.card.topwidget;

import android.text.TextUtils;

import com.drarivik.browser.location_weather.LocationData;

class WeatherSubController$13 implements Runnable {
    final WeatherSubController controller;
    final LocationData data;

    WeatherSubController$13(WeatherSubController controller, LocationData data) {
        this.controller = controller;
        this.data = data;
    }

    public void run() {
        if (TextUtils.isEmpty(data.getCounty())) {
            controller.setCityName(data.getCity());
        } else {
            controller.setCityName(data.getCounty());
        }
    }
}
