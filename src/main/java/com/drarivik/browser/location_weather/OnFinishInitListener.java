package com.drarivik.browser.location_weather;

/** Told when initFileCacheWeather has found cached weather. */
public interface OnFinishInitListener {
    void onFinishInit();
}
