/*
 * Does the same repaint and report as $3, for a bitmap that arrived through download. It reads the
 * controller and key from its enclosing $4 object.
 */
package com.drarivik.browser.plugin.card.topwidget;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.model.impl.BrowserSettings;

import java.net.URLEncoder;

class WeatherSubController$4$1 implements Runnable {
    final WeatherSubController$4 outer;

    WeatherSubController$4$1(WeatherSubController$4 outer) {
        this.outer = outer;
    }

    public void run() {
        outer.controller.updateBackground(BrowserSettings.getInstance().isNightMode(), false);
        String url = outer.key.first.toString();
        try {
            // If encoding fails, the raw URL is reported instead.
            url = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ClickReporter.onClick(false, "lbandroid_weather_background", "feature", "1", "url", url);
    }
}
