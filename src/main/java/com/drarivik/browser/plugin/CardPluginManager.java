/*
 * The home page's card plug-ins, run through the engine's plug-in manager.
 */
package com.drarivik.browser.plugin;

import com.drarivik.beans.plugin.PluginLogTags;

public class CardPluginManager {
    final PluginLogTags pluginManager;

    public CardPluginManager(PluginLogTags pluginManager) {
        this.pluginManager = pluginManager;
    }
}
