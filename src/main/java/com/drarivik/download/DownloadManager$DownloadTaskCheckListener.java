package com.drarivik.download;

/**
 * Hears the answer to adding a task. Its users take the second argument as the reason or as the
 * parameters they handed in: the manager gives both, each user overrides the one it reads.
 */
public interface DownloadManager$DownloadTaskCheckListener {
    default void onTaskChecked(DownloadCheckResult result, DownloadCheckReason reason, AbsDownloadTask task) {
    }

    default void onTaskChecked(DownloadCheckResult result, ParamBuilder params, AbsDownloadTask task) {
    }
}
