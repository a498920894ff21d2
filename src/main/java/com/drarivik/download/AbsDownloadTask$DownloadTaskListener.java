package com.drarivik.download;

/**
 * Hears one task's progress and state. Its users spell the two methods in two ways
 * (onProgress/onStateChanged and onDownloadProgress/onDownloadStateChanged): the task calls the
 * first pair, which hands on to the second unless overridden.
 */
public interface AbsDownloadTask$DownloadTaskListener {
    default void onProgress(AbsDownloadTask task, long addSize) {
        onDownloadProgress(task, addSize);
    }

    default void onStateChanged(AbsDownloadTask task, DownloadState state, DownloadError error) {
        onDownloadStateChanged(task, state, error);
    }

    default void onDownloadProgress(AbsDownloadTask task, long addSize) {
    }

    default void onDownloadStateChanged(AbsDownloadTask task, DownloadState state, DownloadError error) {
    }
}
