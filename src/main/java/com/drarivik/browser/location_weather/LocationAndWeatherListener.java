package com.drarivik.browser.location_weather;

import java.util.List;

/**
 * Told by LocationAndWeatherMananagerImpl, on its worker thread, how locating, the city lookup,
 * the forecast and the warnings went. Fail codes are the impl's ERR_* values.
 */
public interface LocationAndWeatherListener {
    void onLocationSucc(LocationData location);

    void onLocationFail(int reason);

    void onWeatherLocationSucc(LocationData location);

    void onWeatherSucc(List<Weather> weather);

    void onWeatherFail(int failCode);

    void onWeatherWarnSucc(List<WeatherWarningData> wws);

    void onWeatherWarnFail(int failCode);

    void onLatitudeLongitudeSucc(LatitudeLongitude locationResults);
}
