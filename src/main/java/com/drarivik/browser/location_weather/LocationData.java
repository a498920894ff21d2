/*
 * A serializable bag of the names and codes that the weather server's city lookup gives for a
 * place. MyHandler keeps one in each cache entry and passes it to getWeather and getWarn. The
 * getters and setters apply no checks, so any field may be null until the lookup fills it.
 */
package com.drarivik.browser.location_weather;

import java.io.Serializable;

/** A place as the weather server's city lookup names it. */
public class LocationData implements Serializable {
    private String country;
    private String province;
    private String city;
    private String county;
    private String locale;
    private String timeZone;
    private String cityCode;

    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCounty() { return county; }
    public void setCounty(String county) { this.county = county; }
    public String getLocale() { return locale; }
    public void setLocale(String locale) { this.locale = locale; }
    public String getTimeZone() { return timeZone; }
    public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
}
