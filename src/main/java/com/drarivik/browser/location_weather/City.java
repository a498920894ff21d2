/*
 * A Serializable holder for one weather city, with getters and setters only. The parent field
 * links a city to its province. In CityManager's entries the province is itself a City that has
 * only a name.
 */
package com.drarivik.browser.location_weather;

import java.io.Serializable;

/** A city of the weather: its shown name, city name, code, time zone and province (parent). */
public class City implements Serializable {
    /**
     * CityManager sets name and cityName to the same text, the first part of an entry.
     */
    private String name;
    private String cityName;
    private String code;
    private String timeZone;
    /**
     * Both flags start as false unless a setter changes them.
     */
    private boolean autoLocate;
    private boolean showProvince;
    /**
     * Because City is Serializable, writing out a city also writes the province it points to.
     */
    private City parent;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getTimeZone() { return timeZone; }
    public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
    public boolean isAutoLocate() { return autoLocate; }
    public void setAutoLocate(boolean autoLocate) { this.autoLocate = autoLocate; }
    public boolean isShowProvince() { return showProvince; }
    public void setShowProvince(boolean showProvince) { this.showProvince = showProvince; }
    public City getParent() { return parent; }
    public void setParent(City parent) { this.parent = parent; }
}
