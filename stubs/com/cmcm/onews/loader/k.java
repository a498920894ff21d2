/*
 * Stand-in for the news SDK's local channel request (com.cmcm.onews.loader.k, the maker's): the
 * feed request for a chosen city, or for where the user is (a location n).
 */
package com.cmcm.onews.loader;

import android.net.Uri;

import com.cmcm.onews.model.ONewsScenario;

public class k extends m {
    private final String place;

    public k(ONewsScenario scenario, String cityCode) {
        super(scenario);
        this.place = "&city=" + Uri.encode(cityCode);
    }

    public k(ONewsScenario scenario, n location) {
        super(scenario);
        this.place = "&lon=" + Uri.encode(location.longitude) + "&lat=" + Uri.encode(location.latitude);
    }

    @Override
    String params() {
        return super.params() + place;
    }
}
