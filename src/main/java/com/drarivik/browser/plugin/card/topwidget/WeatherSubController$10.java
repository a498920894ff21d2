/*
 * Shows the error panel on the UI thread, with title 2131362403 and the message resource passed
 * in. It stops the loading icon's animation, swaps the icon for its night or day image, marks
 * errorShown and re-runs the layout.
 */
package com.drarivik.browser.plugin.card.topwidget;

import com.cmcm.assistant.R;

import android.view.View;

import com.drarivik.browser.model.impl.BrowserSettings;

class WeatherSubController$10 implements Runnable {
    final WeatherSubController controller;
    final int messageRes;

    WeatherSubController$10(WeatherSubController controller, int messageRes) {
        this.controller = controller;
        this.messageRes = messageRes;
    }

    public void run() {
        controller.loadingIcon.clearAnimation();
        controller.errorLayout.setVisibility(View.VISIBLE);
        controller.loadingView.setVisibility(View.GONE);
        controller.emptyView.setVisibility(View.VISIBLE);
        controller.errorTitleText.setText(R.string.weather_error_title);
        controller.errorText.setText(messageRes);

        boolean nightmode = BrowserSettings.getInstance().isNightMode();
        int res = nightmode ? R.drawable.weather_loading_night
                : R.drawable.weather_loading_day;
        controller.loadingIcon.setImageResource(res);
        controller.errorShown = true;

        WeatherSubController.updateLayoutFor(controller, controller.backgroundMode);
    }
}
