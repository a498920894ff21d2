package com.drarivik.beans.plugin;

/** The stages of a plugin's download and install. */
public enum PluginTaskStatus {
    TASK_STATUS_NOT_STARTED,
    TASK_STATUS_DOWNLOAD_START,
    TASK_STATUS_DOWNLOADING,
    TASK_STATUS_FINISHED,
    TASK_STATUS_FAILED
}
