/*
 * Singleton that hands out one cached ONewsScenario per channel id and supplies the HTTP tracer.
 * The inherited event callbacks are overridden to do nothing.
 */
package com.drarivik.browser.news.sdk;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.transport.ONewsHttpClient$IHttpTracer;

import java.util.HashMap;

public class NewsScenarioManager extends com.cmcm.onews.sdk.a_2 {
    private static NewsScenarioManager instance = null;
    private static HashMap<Integer, ONewsScenario> scenarios = new HashMap<>();

    public static NewsScenarioManager getInstance() {
        if (instance == null) {
            instance = new NewsScenarioManager();
        }
        return instance;
    }

    /**
     * Each construction replaces the shared instance, so getInstance returns the manager built
     * most recently.
     */
    public NewsScenarioManager() {
        instance = this;
    }

    public ONewsScenario getScenario(int channelId) {
        if (scenarios.containsKey(Integer.valueOf(channelId))) {
            return scenarios.get(Integer.valueOf(channelId));
        }
        // The id is narrowed to a byte to build the scenario but cached under the full int.
        // Channel 300 is therefore built from (byte) 300 = 44 yet stored under 300.
        scenarios.put(Integer.valueOf(channelId), ONewsScenario.a((byte) channelId));
        return scenarios.get(Integer.valueOf(channelId));
    }

    @Override
    public void a(String eventId, int eventid, String taskName, String content) {
    }

    @Override
    public void a(String formater, int isSample, String ajson) {
    }

    @Override
    public void a(com.cm.a.a_2 event) {
    }

    @Override
    public ONewsHttpClient$IHttpTracer a() {
        return new NewsHttpTracer(this);
    }
}
