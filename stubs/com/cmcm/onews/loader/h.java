/*
 * Stand-in for the news SDK's album request (com.cmcm.onews.loader.h, the maker's): the stored
 * items of the album a(id) in a scenario, no network.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.c;

public class h extends s {
    String id = "";

    public h(ONewsScenario scenario) {
        super(scenario);
    }

    public h a(String id) {
        this.id = id;
        return this;
    }

    @Override
    o load() {
        o result = new o(scenario);
        for (ONews item : c.b().get(scenario, Integer.MAX_VALUE)) {
            if (item.b().equals(id) && item.av() != null) {
                result.a().addAll(item.av());
            }
        }
        return result;
    }
}
