/*
 * Stand-in for the news SDK's parsed answer (com.cmcm.onews.model.h, the maker's): the header,
 * the items and the raw JSON of one news server answer.
 */
package com.cmcm.onews.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class h {
    private final ONewsResponseHeader header;
    private final List<ONews> items = new ArrayList<ONews>();
    private final String raw;

    /** Parses the server's {"ret":..,"offset":..,"data":[items]}. */
    public h(ONewsScenario scenario, String raw) throws JSONException {
        JSONObject root = new JSONObject(raw);
        this.raw = raw;
        this.header = new ONewsResponseHeader(scenario, root);
        JSONArray data = root.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            items.add(new ONews().b(data.getJSONObject(i)));
        }
    }

    /** An answer that never came: no items, a header that is not ok. */
    public static h failed(ONewsScenario scenario) {
        try {
            return new h(scenario, "{\"ret\":-1}");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public ONewsResponseHeader b() {
        return header;
    }

    /** The items; an answer with an error status (deleted: 10002) throws "errorcode" and the status. */
    public List<ONews> c() {
        if (header.getRet() >= 10000) {
            throw new RuntimeException("errorcode" + header.getRet());
        }
        return items;
    }

    public String d() {
        return raw;
    }
}
