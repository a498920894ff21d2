package com.drarivik.media;

import com.drarivik.base.BaseManager;
import com.drarivik.beans.plugin.Plugin;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plugins installed in the app's "plugins" folder, one sub-folder each, and the callbacks
 * that follow their installs.
 */
public class PluginManager {
    private static final List<AbstractPluginCallback> callbacks = new CopyOnWriteArrayList<AbstractPluginCallback>();

    /** The installed plugin of that name, or null. */
    public Plugin getPlugin(String name) {
        File dir = new File(new File(BaseManager.getAppContext().getFilesDir(), "plugins"), name);
        return dir.isDirectory() ? new Plugin(dir.getPath()) : null;
    }

    public static void registerCallback(AbstractPluginCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterCallback(AbstractPluginCallback callback) {
        callbacks.remove(callback);
    }
}
