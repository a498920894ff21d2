/*
 * Stand-in for the news SDK's album neighbours request (com.cmcm.onews.loader.f, the maker's): the
 * other stored items of the scenario the album a(id) is in, no network.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.c;

public class f extends h {
    public f(ONewsScenario scenario) {
        super(scenario);
    }

    @Override
    public f a(String id) {
        this.id = id;
        return this;
    }

    @Override
    o load() {
        o result = new o(scenario);
        for (ONews item : c.b().get(scenario, Integer.MAX_VALUE)) {
            if (!item.b().equals(id)) {
                result.a().add(item);
            }
        }
        return result;
    }
}
