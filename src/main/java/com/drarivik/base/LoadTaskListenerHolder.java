package com.drarivik.base;

/** Base of managers told about web data loads; the callbacks do nothing unless overridden. */
public class LoadTaskListenerHolder {
    public void onDataLoaded(String dataKey, String fromUrl, boolean fromCache) {
    }

    public void onDataFailed(String dataKey, boolean fromCache) {
    }

    public void onDataSkipped(String dataKey, boolean cached) {
    }
}
