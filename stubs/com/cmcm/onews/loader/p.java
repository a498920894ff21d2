/*
 * Stand-in for the news SDK's stored-items result (com.cmcm.onews.loader.p, the maker's): what the
 * storage held for a scenario, and whether it is too old to show without a refresh.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;

public class p extends o {
    boolean stale;

    p(ONewsScenario scenario) {
        super(scenario);
    }

    public int c() {
        return a().size();
    }

    public boolean e() {
        return stale;
    }
}
