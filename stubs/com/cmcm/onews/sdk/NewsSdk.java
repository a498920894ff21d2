/*
 * Stand-in for the news SDK's entry (com.cmcm.onews.sdk.NewsSdk, the maker's, not to be had):
 * the settings the app starts it with, its host callbacks, the related-news request, the city of
 * the local channel and the detail page settings. The news API's address is NewsSdk.API, pointed
 * at this machine by the app's server setting (see transport.g).
 */
package com.cmcm.onews.sdk;

import android.content.Context;
import android.net.Uri;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.h;
import com.cmcm.onews.storage.c;
import com.cmcm.onews.transport.ONewsHttpClient;
import com.cmcm.onews.transport.ONewsHttpClient$IHttpTracer;
import com.cmcm.onews.transport.g;

import java.util.HashMap;
import java.util.Map;

public enum NewsSdk {
    INSTAMCE;

    /** The news API; each request adds its path (fresh, detail, recommend). */
    public static final String API = "http://news.example/news/";
    static final int RECOMMEND_COUNT = 8;

    private final Builder builder = new Builder();
    private Context context;
    private a_2 host;
    private String language = "";
    private String deviceId = "";
    private int apiVersion;
    private DetailConfigs detailConfigs;

    /** The start settings, given in a chain. */
    public static final class Builder {
        String productId = "";
        int channelId;
        int appVersion;
        String firstId = "";
        String secondId = "";
        int mode;

        public Builder c(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder b(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder a(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder a(String firstId) {
            this.firstId = firstId;
            return this;
        }

        public Builder b(String secondId) {
            this.secondId = secondId;
            return this;
        }

        public Builder c(int mode) {
            this.mode = mode;
            return this;
        }
    }

    /** One detail page setting: how long to wait for an original page, and how far it must load. */
    public static final class DetailConfig {
        private final int wifiDelay;
        private final int mobileDelay;
        private final int progressThreshold;

        DetailConfig(int wifiDelay, int mobileDelay, int progressThreshold) {
            this.wifiDelay = wifiDelay;
            this.mobileDelay = mobileDelay;
            this.progressThreshold = progressThreshold;
        }

        public int b() {
            return wifiDelay;
        }

        public int c() {
            return mobileDelay;
        }

        public int getProgressThreshold() {
            return progressThreshold;
        }
    }

    /** The detail page settings by name. */
    public static final class DetailConfigs {
        private final Map<String, DetailConfig> configs = new HashMap<String, DetailConfig>();

        DetailConfigs() {
            configs.put("default", new DetailConfig(3000, 5000, 80));
        }

        public DetailConfig b(String name) {
            return configs.get(name);
        }

        public DetailConfig getConfig(String name) {
            return configs.get(name);
        }
    }

    public Builder a(Context context) {
        this.context = context;
        return builder;
    }

    public void a(a_2 host) {
        this.host = host;
    }

    public void d(String language) {
        this.language = language;
    }

    public void e(String deviceId) {
        this.deviceId = deviceId;
    }

    public void d(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public a_2 host() {
        return host;
    }

    public ONewsHttpClient$IHttpTracer tracer() {
        return host == null ? null : host.a();
    }

    /** The query every request starts with: the scenario and who asks. */
    public String query(ONewsScenario scenario) {
        return "scenario=" + scenario.a() + "&pid=" + builder.productId + "&ch=" + builder.channelId
                + "&v=" + builder.appVersion + "&api=" + apiVersion + "&lan=" + Uri.encode(language)
                + "&aid=" + Uri.encode(deviceId);
    }

    /** The id of the city that the local channel's last answer was for. */
    public String a(ONewsScenario scenario) {
        return c.b().a(scenario).getCityId();
    }

    public String b(ONewsScenario scenario) {
        return c.b().a(scenario).getCityName();
    }

    /** Drops what is kept for the scenario. */
    public void c(ONewsScenario scenario) {
        c.b().remove(scenario);
    }

    /** News related to an item, first page; blocks, so call it off the main thread. */
    public h a(ONewsScenario scenario, String contentId, String contentType) {
        return a(scenario, contentId, contentType, "0");
    }

    public h a(ONewsScenario scenario, String contentId, String contentType, String offset) {
        g request = new g(API + "recommend", query(scenario) + "&contentid=" + Uri.encode(contentId)
                + "&ctype=" + Uri.encode(contentType) + "&offset=" + offset + "&count=" + RECOMMEND_COUNT);
        try {
            return new h(scenario, ONewsHttpClient.get(request));
        } catch (Exception e) {
            return h.failed(scenario);
        }
    }

    /** Whether the detail page checks that an original page loads (once the settings are in). */
    public boolean a() {
        return detailConfigs != null;
    }

    /** Takes in the detail page settings. */
    public void B() {
        if (detailConfigs == null) {
            detailConfigs = new DetailConfigs();
        }
    }

    public DetailConfigs A() {
        return detailConfigs;
    }

    public DetailConfigs getDetailConfigs() {
        return detailConfigs;
    }
}
