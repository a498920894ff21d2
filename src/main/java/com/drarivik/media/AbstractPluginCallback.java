package com.drarivik.media;

import com.drarivik.beans.plugin.PluginTask;

/** Follows a plugin's install; registered with PluginManager.registerCallback. */
public abstract class AbstractPluginCallback {
    public abstract void onTaskChanged(PluginTask task);
}
