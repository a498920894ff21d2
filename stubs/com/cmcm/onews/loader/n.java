/*
 * Stand-in for the news SDK's location (com.cmcm.onews.loader.n, the maker's): where the user is,
 * for the local channel's request k.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;

public class n {
    final ONewsScenario scenario;
    String longitude = "";
    String latitude = "";

    public n(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public n a(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        return this;
    }
}
