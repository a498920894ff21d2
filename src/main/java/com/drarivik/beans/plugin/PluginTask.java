package com.drarivik.beans.plugin;

/** The install of a plugin: its stage and download progress in percent. */
public class PluginTask {
    private final PluginTaskStatus status;
    private final int progress;

    public PluginTask(PluginTaskStatus status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public PluginTaskStatus getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
