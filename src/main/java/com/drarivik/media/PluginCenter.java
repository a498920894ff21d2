package com.drarivik.media;

/** Where the media layer finds its plugin manager. */
public class PluginCenter {
    private static final PluginCenter instance = new PluginCenter();
    private final PluginManager pluginManager = new PluginManager();

    public static PluginCenter getInstance() {
        return instance;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
