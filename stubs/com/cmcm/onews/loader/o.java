/*
 * Stand-in for the news SDK's load result (com.cmcm.onews.loader.o, the maker's): the items a load
 * brought, for its scenario.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

public class o {
    /** A fresh first page: the list it goes to starts over. */
    public boolean a;
    private final ONewsScenario scenario;
    private final List<ONews> items = new ArrayList<ONews>();

    o(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public List<ONews> a() {
        return items;
    }

    public ONewsScenario b() {
        return scenario;
    }
}
