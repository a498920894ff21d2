/*
 * Stand-in for the ad server's config (an ad service, not rebuilt): a publisher's config is
 * answered with none, so every placement keeps its defaults.
 */
package com.cmcm.orion.picks.internal.loader;

public class AdConfigStore {
    private static final AdConfigStore INSTANCE = new AdConfigStore();

    public static AdConfigStore getInstance() {
        return INSTANCE;
    }

    public void loadConfig(String publisherId) {
    }
}
