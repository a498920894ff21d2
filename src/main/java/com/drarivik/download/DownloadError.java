package com.drarivik.download;

/** Why a task paused or failed; NONE for a user's pause. */
public enum DownloadError {
    NONE, NO_WIFI_CONNECTIVITY, URL_INVALID, HTTP_ERROR, IO_ERROR
}
