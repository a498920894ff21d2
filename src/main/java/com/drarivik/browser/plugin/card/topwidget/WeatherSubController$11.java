/*
 * Shows the error panel with fixed title and message resources, unless a non-empty weather list is
 * already present, in which case it does nothing. It stops the loading animation, marks
 * errorShown, re-runs the layout and picks the night or day icon.
 */
package com.drarivik.browser.plugin.card.topwidget;

import com.cmcm.assistant.R;

import android.view.View;

import com.drarivik.browser.model.impl.BrowserSettings;

class WeatherSubController$11 implements Runnable {
    final WeatherSubController controller;

    WeatherSubController$11(WeatherSubController controller) {
        this.controller = controller;
    }

    public void run() {
        if (controller.weatherList != null && controller.weatherList.size() != 0) {
            return;
        }
        controller.loadingIcon.clearAnimation();
        controller.errorLayout.setVisibility(View.VISIBLE);
        controller.loadingView.setVisibility(View.GONE);
        controller.errorShown = true;
        WeatherSubController.updateLayoutFor(controller, controller.backgroundMode);
        controller.errorTitleText.setText(R.string.weather_error_network_title);
        controller.errorText.setText(R.string.weather_error_network);
        controller.emptyView.setVisibility(View.VISIBLE);
        boolean nightMode = BrowserSettings.getInstance().isNightMode();
        int res = nightMode ? R.drawable.weather_loading_night
                : R.drawable.weather_loading_day;
        controller.loadingIcon.setImageResource(res);
    }
}
