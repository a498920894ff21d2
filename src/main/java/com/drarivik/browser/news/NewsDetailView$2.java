/*
 * Listens to a download task and installs the file once it finishes. Progress reports are ignored.
 * A state change calls installApk only when the new state is FINISH, the task is non-null and the
 * task reports a non-empty file path.
 */
package com.drarivik.browser.news;

import android.text.TextUtils;

import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.AbsDownloadTask$DownloadTaskListener;
import com.drarivik.download.DownloadError;
import com.drarivik.download.DownloadState;

class NewsDetailView$2 implements AbsDownloadTask$DownloadTaskListener {
    final NewsDetailView outerView;
    
    NewsDetailView$2(NewsDetailView outerView) {
        this.outerView = outerView;
    }
    
    @Override
    public void onDownloadProgress(AbsDownloadTask task, long addSize) {
    }
    
    @Override
    public void onDownloadStateChanged(AbsDownloadTask task, DownloadState newState, DownloadError error) {
        // Errors and every other state, including failures, do nothing.
        if (newState == DownloadState.FINISH && task != null && !TextUtils.isEmpty(task.getFilePath())) {
            NewsDetailView.installApk(task.getFilePath());
        }
    }
}
