/*
 * After a cached background bitmap is decoded, repaints the controller's background for the
 * current night-mode setting without touching the status bar. It then reports a click event
 * carrying the background URL.
 */
package com.drarivik.browser.plugin.card.topwidget;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.model.impl.BrowserSettings;

import java.net.URLEncoder;

class WeatherSubController$3 implements Runnable {
    final WeatherSubController controller;
    final WeatherCacheKey key;

    WeatherSubController$3(WeatherSubController controller, WeatherCacheKey key) {
        this.controller = controller;
        this.key = key;
    }

    public void run() {
        controller.updateBackground(BrowserSettings.getInstance().isNightMode(), false);
        String url = key.first.toString();
        try {
            // If encoding fails, the raw URL is reported instead.
            url = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClickReporter.onClick(false, "lbandroid_weather_background", "feature", "1", "url", url);
    }
}
