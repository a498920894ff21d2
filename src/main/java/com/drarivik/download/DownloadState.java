package com.drarivik.download;

/** Where a download task stands; the PAUSE_ERROR states end a task that failed. */
public enum DownloadState {
    NOT_STARTED, WAITING, CONNECTING, RECONNECTING, RECEIVING, PAUSE_CONDUCTING, PAUSE, PAUSE_ERROR,
    PAUSE_ERROR_URL_INVALID, FINISH, VIRUSCHECKED;

    /** Queued, connecting, receiving or stopping: a download thread owns the task. */
    public boolean isRunning() {
        return this == WAITING || this == CONNECTING || this == RECONNECTING || this == RECEIVING
                || this == PAUSE_CONDUCTING;
    }
}
