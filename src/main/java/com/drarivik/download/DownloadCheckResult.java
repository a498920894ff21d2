package com.drarivik.download;

/** The answer to adding a task: added and started, added but waiting for Wi-Fi, or refused. */
public enum DownloadCheckResult {
    OK, WAIT_FOR_WIFI, REFUSED
}
