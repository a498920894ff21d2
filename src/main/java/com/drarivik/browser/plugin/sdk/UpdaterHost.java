package com.drarivik.browser.plugin.sdk;

/** Plug-in data versions: clearing one makes its data load again. */
public interface UpdaterHost {
    void clearVersion(String clearKey);
}
