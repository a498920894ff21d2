package com.drarivik.browser.plugin.sdk;

import org.json.JSONObject;

import java.util.Map;

/** Data for plug-ins: HTTP, a byte cache, bundled JSON content, files. */
public interface DataHost {
    /** Told when the data under the tags it registered for changes. */
    interface PluginDataObserver {
        void onDataChanged(String tags);
    }

    byte[] doHttpRequest(String url, Map<String, String> headers);

    byte[] getCache(String key);

    void setCache(String key, byte[] data);

    void registPluginDataObserver(String tags, PluginDataObserver observer);

    JSONObject getContentJSONObject(String fileName);

    boolean deleteFile(String fullPath);
}
