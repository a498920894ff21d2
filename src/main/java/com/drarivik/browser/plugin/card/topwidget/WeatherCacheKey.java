package com.drarivik.browser.plugin.card.topwidget;

import java.util.Arrays;

/**
 * One "search_bg" entry: background URL (first), GIF URL (second), click URL (third), start and
 * end time (fourth, fifth) and show mode (sixth). Equal when all six are.
 */
class WeatherCacheKey {
    String first = "";
    String second = "";
    String third = "";
    String fourth = "";
    String fifth = "";
    String sixth = "";

    private String[] parts() {
        return new String[] {first, second, third, fourth, fifth, sixth};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WeatherCacheKey && Arrays.equals(parts(), ((WeatherCacheKey) o).parts());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts());
    }
}
