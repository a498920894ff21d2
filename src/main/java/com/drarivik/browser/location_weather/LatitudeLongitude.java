/*
 * Holds one immutable latitude and longitude pair; MyHandler.locate builds one from each position
 * fix and hands it to onLatitudeLongitudeSucc.
 */
package com.drarivik.browser.location_weather;

/** A located position. */
public class LatitudeLongitude {
    private final double latitude;
    private final double longitude;

    public LatitudeLongitude(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
