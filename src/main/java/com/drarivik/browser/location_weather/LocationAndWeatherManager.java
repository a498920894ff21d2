/*
 * Declares what callers ask of the location and weather manager, plus an adaptor whose callbacks
 * all do nothing. A listener can extend the adaptor and override only the callbacks it needs.
 */
package com.drarivik.browser.location_weather;

import java.util.List;

/** What callers ask of the location and weather manager (LocationAndWeatherMananagerImpl). */
public interface LocationAndWeatherManager {
    void registListener(LocationAndWeatherListener listener);

    void unregistListener(LocationAndWeatherListener listener);

    /**
     * MyHandler's EVENT_REQUEST case treats a Boolean TRUE in the message as forced. A forced
     * request skips the cached forecast even while it is still within REQUEST_INTERVAL.
     */
    void request(boolean force);

    void requestLocation();

    /**
     * MyHandler's EVENT_USERSELLOC case stores the chosen city, zeroes requestTime and fetches its
     * forecast. From then on the chosen city goes before the auto-located one.
     */
    void setUserSelCity(LocationData location);

    /** A listener that ignores every callback; subclasses override the ones they need. */
    public static class LocationAndWeatherListenerAdaptor implements LocationAndWeatherListener {
        public void onLocationSucc(LocationData location) {
        }

        public void onLocationFail(int reason) {
        }

        public void onWeatherLocationSucc(LocationData location) {
        }

        public void onWeatherSucc(List<Weather> weather) {
        }

        public void onWeatherFail(int failCode) {
        }

        public void onWeatherWarnSucc(List<WeatherWarningData> wws) {
        }

        public void onWeatherWarnFail(int failCode) {
        }

        public void onLatitudeLongitudeSucc(LatitudeLongitude locationResults) {
        }
    }
}
