package com.drarivik.browser.location_weather;

import com.drarivik.base.cache.CacheWriter;

import java.io.Serializable;
import java.util.List;

/**
 * What is kept of one city under a CacheType key: the place, its located position (auto-located
 * city only), its forecast and its warnings.
 */
class CacheData implements Serializable {
    final String key;
    final boolean autoLocate;
    LocationData mLocationData;
    private double[] location;
    private long locUpdateTime;
    private List<Weather> weather;
    List<WeatherWarningData> warnings;

    CacheData(String key, boolean autoLocate) {
        this.key = key;
        this.autoLocate = autoLocate;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    void setWeather(List<Weather> weather) {
        this.weather = weather;
    }

    public double[] getLocation() {
        return location;
    }

    void setLocation(double[] location) {
        this.location = location;
        this.locUpdateTime = System.currentTimeMillis();
    }

    public long getLocUpdateTime() {
        return locUpdateTime;
    }

    void save() {
        CacheWriter.getInstance().write(key, this, false);
    }
}
