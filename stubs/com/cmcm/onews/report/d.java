/*
 * Stand-in for the news SDK's report group (com.cmcm.onews.report.d, the maker's): named values
 * and entries gathered into one JSON report, then sent through its channel e.
 */
package com.cmcm.onews.report;

import android.content.Context;

import com.cmcm.onews.model.ONewsScenario;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class d {
    private final e channel;
    private final JSONObject body = new JSONObject();

    public d(e channel) {
        this.channel = channel;
    }

    public d a(String key, String value) {
        put(key, value);
        return this;
    }

    /** Adds entries to the list under key. */
    public d a(String key, JSONable[] entries) {
        JSONArray list = body.optJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            put(key, list);
        }
        for (JSONable entry : entries) {
            list.put(entry.toJSON());
        }
        return this;
    }

    public void a(Context context) {
        channel.send(body.toString());
    }

    /** Sends, naming the scenario and the ids whose reports it carries. */
    public void a(Context context, ONewsScenario scenario, List<String> ids) {
        put("scenario", scenario == null ? "" : scenario.a());
        put("ids", new JSONArray(ids));
        a(context);
    }

    private void put(String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
