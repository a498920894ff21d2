/*
 * Stand-in for the news SDK's detail request (com.cmcm.onews.loader.i, the maker's): the details
 * of the ids in a() from the news server's "detail" path (or a given address), run by
 * ONewsDetailLoader. With a(true) the loaded details are kept in storage.
 */
package com.cmcm.onews.loader;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.c;

import java.util.ArrayList;
import java.util.List;

public class i extends s {
    private final List<String> ids = new ArrayList<String>();
    private String url;
    private boolean store;

    public i(ONewsScenario scenario) {
        super(scenario);
    }

    public List<String> a() {
        return ids;
    }

    public void a(String url) {
        this.url = url;
    }

    public void a(boolean store) {
        this.store = store;
    }

    @Override
    q load() {
        q result = fetch(url != null ? url : address("detail"), "&contentid=" + Uri.encode(TextUtils.join(",", ids)),
                new q(scenario));
        for (ONews item : store ? result.a() : new ArrayList<ONews>()) {
            c.b().a(scenario, item);
        }
        return result;
    }
}
