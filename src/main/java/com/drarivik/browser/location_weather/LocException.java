package com.drarivik.browser.location_weather;

/** A failed step of locating or fetching weather; the code is one of the impl's ERR_* values or a location type. */
public class LocException extends Exception {
    private final int code;

    public LocException(int code) {
        super("location/weather error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
