/*
 * Renders the first weather entry into the controller's views on the UI thread. It fills
 * temperature, degree sign, PM or weather text with a rounded colored badge, font glyph, type text
 * and city, then redraws the layout and background.
 */
package com.drarivik.browser.plugin.card.topwidget;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.drarivik.base.ApiCompatibilityUtils;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.browser.location_weather.City;
import com.drarivik.browser.location_weather.Weather;
import com.drarivik.browser.model.impl.BrowserSettings;

import java.util.List;

class WeatherSubController$1 implements Runnable {
    final WeatherSubController controller;
    final List list;
    final boolean animate;

    WeatherSubController$1(
            WeatherSubController controller,
            List list,
            boolean animate
    ) {
        this.controller = controller;
        this.list = list;
        this.animate = animate;
    }

    public void run() {
        controller.loadingView.setVisibility(View.VISIBLE);
        controller.errorShown = false;
        controller.emptyView.setVisibility(View.GONE);
        controller.loading = false;

        Weather weather = (Weather) list.get(0);
        City city = weather.getCity();
        int curTemperature = weather.getCurTemperature();
        // 10000 is the value for which "n" is shown instead of a number.
        String temperature = curTemperature == 10000 ? "n" : String.valueOf(curTemperature);
        controller.temperatureText.setText(temperature);

        controller.degreeText.setText("°");
        // getWeatherInfo is shown only when the PM value renders as an empty string.
        String weatherInfo = String.valueOf(weather.getPMTextValue());
        if (TextUtils.isEmpty(weatherInfo)) controller.pmText.setText(weather.getWeatherInfo());
        else controller.pmText.setText(weather.getPMTextValue());

        controller.pmText.setVisibility(View.VISIBLE);
        Drawable drawable = FileUtils3.createRoundedDrawable(weather.getPMValueBgColor(), WeatherSubController.iconSize);
        ApiCompatibilityUtils.setBackground(controller.pmText, drawable);
        // Stored before updateBackground so the default background matches this weather when no
        // configured bitmap exists.
        controller.defaultBackgroundResId = weather.getWeatherEnterBackground();
        String weatherFont = weather.getWeatherFont();
        controller.fontText.setText(weatherFont);

        controller.weatherTypeText.setText(weather.getSimpleTypeString());
        controller.cityCode = city.getCode();
        controller.setCityName(city.getName());

        WeatherSubController.updateLayoutFor(controller, controller.backgroundMode);
        // update is false, so the status-bar style is left unchanged.
        controller.updateBackground(BrowserSettings.getInstance().isNightMode(), false);
        if (animate) {

        }
    }
}
