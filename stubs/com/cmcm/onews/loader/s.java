/*
 * Stand-in for the news SDK's request base (com.cmcm.onews.loader.s, the maker's): one load for a
 * scenario, run by the executor r. load() blocks; fetch() asks the news server.
 */
package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.h;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.transport.ONewsHttpClient;
import com.cmcm.onews.transport.g;

import org.json.JSONException;

import java.io.IOException;

public abstract class s {
    final ONewsScenario scenario;

    s(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    abstract o load();

    /** The news API's path, or the scenario's own address when it has one. */
    String address(String path) {
        return scenario.getUrl() != null ? scenario.getUrl() : NewsSdk.API + path;
    }

    /** Asks the server and puts its answer into result. */
    q fetch(String address, String params, q result) {
        long start = System.currentTimeMillis();
        try {
            result.b = new h(scenario, ONewsHttpClient.get(new g(address, NewsSdk.INSTAMCE.query(scenario) + params)));
            result.c = result.b.b().getRet();
            if (result.c < 10000) {
                result.a().addAll(result.b.c());
            }
        } catch (IOException e) {
            result.noNetwork = true;
        } catch (JSONException e) {
            result.b = null;
        }
        result.ms = System.currentTimeMillis() - start;
        return result;
    }
}
