/*
 * Stand-in for the news SDK's report entry (com.cmcm.onews.report.a.a_2, the maker's): one event
 * about a news item or a scenario, made by the factory the app calls for each kind.
 */
package com.cmcm.onews.report.a;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.JSONable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class a_2 implements JSONable {
    private final JSONObject json = new JSONObject();

    private a_2(String act) {
        put("act", act);
    }

    private a_2 put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    private a_2 on(ONews news, ONewsScenario scenario, String extra) {
        return put("contentid", news.b()).put("ctype", news.getContentType()).put("display", news.getDisplay())
                .put("scenario", scenario.a()).put("extra", extra);
    }

    private a_2 with(m measure) {
        return measure == null ? this : put("measure", measure.toJSON());
    }

    /** The item was opened from its list. */
    public static a_2 a(String extra, ONews news, ONewsScenario scenario) {
        return new a_2("pvclick").on(news, scenario, extra);
    }

    /** Time spent in a scenario. */
    public static a_2 a(String scenario, String time) {
        return new a_2("vpv").put("scenario", scenario).put("time", time);
    }

    /** A scenario was entered. */
    public static a_2 a(String scenario, m measure) {
        return new a_2("vst").put("scenario", scenario).with(measure);
    }

    /** Time spent on an item. */
    public static a_2 a(String time, String extra, ONews news, ONewsScenario scenario) {
        return new a_2("measuretime").on(news, scenario, extra).put("time", time);
    }

    /** How much of an item was read. */
    public static a_2 b(String count, String extra, ONews news, ONewsScenario scenario) {
        return new a_2("measurecontent").on(news, scenario, extra).put("count", count);
    }

    public static a_2 a(ONews news, ONewsScenario scenario, String extra) {
        return new a_2("click").on(news, scenario, extra);
    }

    public static a_2 b(ONews news, ONewsScenario scenario, String extra) {
        return new a_2("share").on(news, scenario, extra);
    }

    /** The tags and shown items of a list inside an item. */
    public static a_2 a(ONews news, ONewsScenario scenario, String extra, List<String> tags, List<String> shown) {
        return new a_2("contentlist").on(news, scenario, extra).put("tags", new JSONArray(tags))
                .put("shown", new JSONArray(shown));
    }

    public static a_2 a(ONews news, ONewsScenario scenario, String behavior, m measure) {
        return new a_2(behavior).on(news, scenario, "").with(measure);
    }

    public static a_2 a(ONews news, ONewsScenario scenario, String action, String extra) {
        return new a_2("action").on(news, scenario, extra).put("action", action);
    }

    /** The item was shown in its list. */
    public static a_2 b(String extra, ONews news, ONewsScenario scenario) {
        return new a_2("pvshow").on(news, scenario, extra);
    }

    @Override
    public JSONObject toJSON() {
        return json;
    }
}
