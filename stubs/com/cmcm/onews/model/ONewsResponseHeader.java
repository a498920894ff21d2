/*
 * Stand-in for the news SDK's answer header (com.cmcm.onews.model.ONewsResponseHeader, the
 * maker's): the news server's status, next offset, report pack and city of one answer.
 */
package com.cmcm.onews.model;

import org.json.JSONObject;

public class ONewsResponseHeader {
    private final ONewsScenario scenario;
    private final int ret;
    private final String offset;
    private final String upack;
    private final String cityId;
    private final String cityName;

    public ONewsResponseHeader(ONewsScenario scenario, JSONObject root) {
        this.scenario = scenario;
        this.ret = root.optInt("ret", -1);
        this.offset = root.optString("offset", "0");
        this.upack = root.optString("upack", "");
        JSONObject city = root.optJSONObject("city");
        this.cityId = city == null ? null : city.optString("id");
        this.cityName = city == null ? null : city.optString("name");
    }

    /** The server answered with items. */
    public boolean a() {
        return ret == 1;
    }

    public int getRet() {
        return ret;
    }

    public ONewsScenario b() {
        return scenario;
    }

    /** The offset to ask the next page from. */
    public String f() {
        return offset;
    }

    /** The server's pack that reports hand back. */
    public String i() {
        return upack;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
