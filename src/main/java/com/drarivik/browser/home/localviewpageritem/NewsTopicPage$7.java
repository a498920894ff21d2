/*
 * Listens to a download task and, when it reports the FINISH state with a non-empty file path,
 * passes that path to NewsDetailView.installApk; progress updates are ignored.
 */
package com.drarivik.browser.home.localviewpageritem;

import android.text.TextUtils;

import com.drarivik.browser.news.NewsDetailView;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.AbsDownloadTask$DownloadTaskListener;
import com.drarivik.download.DownloadError;
import com.drarivik.download.DownloadState;

class NewsTopicPage$7 implements AbsDownloadTask$DownloadTaskListener {
    final NewsTopicPage page;

    NewsTopicPage$7(NewsTopicPage newsTopicPage) {
        this.page = newsTopicPage;
    }

    @Override
    public void onProgress(AbsDownloadTask absDownloadTask, long progress) {
    }

    @Override
    public void onStateChanged(AbsDownloadTask absDownloadTask, DownloadState downloadState, DownloadError downloadError) {
        // Any other state, a null task, or a null or empty path does nothing, and downloadError is
        // never read.
        if (downloadState == DownloadState.FINISH && absDownloadTask != null && !TextUtils.isEmpty(absDownloadTask.getFilePath())) {
            NewsDetailView.installApk(absDownloadTask.getFilePath());
        }
    }
}
