/*
 * Stand-in for the news SDK's local channel request (com.cmcm.onews.loader.k, the maker's): the
 * feed request for a chosen city, or for where the user is (a location n). The stored items and
 * `since` are the chosen city's: another city's stored answer is replaced, not gone on from.
 */
package com.cmcm.onews.loader;

import android.net.Uri;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.c;

public class k extends m {
    private final String place;
    private final String city;

    public k(ONewsScenario scenario, String cityCode) {
        super(scenario);
        this.place = "&city=" + Uri.encode(cityCode);
        this.city = cityCode;
    }

    public k(ONewsScenario scenario, n location) {
        super(scenario);
        this.place = "&lon=" + Uri.encode(location.longitude) + "&lat=" + Uri.encode(location.latitude);
        this.city = null;
    }

    /** A chosen city's request goes on from stored items only when they are that city's. */
    @Override
    boolean storedHere() {
        return city == null || city.equals(c.b().a(scenario).getCityId());
    }

    @Override
    String params() {
        return super.params() + place;
    }
}
