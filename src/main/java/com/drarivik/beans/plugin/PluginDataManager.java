/*
 * Keeps the directory where plug-ins' data files lie: start makes it, stop leaves it as it is.
 */
package com.drarivik.beans.plugin;

import com.drarivik.base.BaseManager;

import java.io.File;

public class PluginDataManager {
    private File dataDir;

    public void start() {
        dataDir = BaseManager.getAppContext().getDir("plugin_data", 0);
    }

    public void stop() {
        dataDir = null;
    }
}
