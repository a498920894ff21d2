/*
 * Stand-in for the news SDK's album request (com.cmcm.onews.loader.h, the maker's): the entries of
 * the stored album a(id), in whichever list stored it (an item opened from a list carries the
 * opening page's scenario, not the list's), no network.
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
        ONews album = c.b().find(id);
        if (album != null && album.av() != null) {
            result.a().addAll(album.av());
        }
        return result;
    }
}
