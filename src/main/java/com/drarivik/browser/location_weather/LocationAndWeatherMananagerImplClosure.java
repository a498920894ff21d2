/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.drarivik.browser.location_weather;

class LocationAndWeatherMananagerImplClosure {}
