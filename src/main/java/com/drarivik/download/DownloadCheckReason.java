package com.drarivik.download;

/** What decided a {@link DownloadCheckResult}. */
public enum DownloadCheckReason {
    NONE, NO_WIFI_CONNECTIVITY, TASK_EXISTS
}
