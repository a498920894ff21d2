package com.drarivik.download;

/** Hears every task of the manager. */
public interface DownloadManager$DownloadStateListener {
    void onProgressChanged(AbsDownloadTask task);

    void onStateChanged(AbsDownloadTask task);
}
