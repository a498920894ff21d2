/*
 * Stand-in for the news SDK's stored-items request (com.cmcm.onews.loader.g, the maker's): what
 * the storage holds for a scenario, at most a(max) items, no network.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.c;

public class g extends s {
    /** Stored items older than this are shown, then refreshed. */
    static final long STALE_AFTER = 10 * 60 * 1000L;
    int max = Integer.MAX_VALUE;

    public g(ONewsScenario scenario) {
        super(scenario);
    }

    public g a(int max) {
        this.max = max;
        return this;
    }

    @Override
    p load() {
        p result = new p(scenario);
        result.a().addAll(c.b().get(scenario, max));
        result.stale = System.currentTimeMillis() - c.b().savedAt(scenario) > STALE_AFTER;
        return result;
    }
}
