package com.drarivik.browser.screen.download;

import com.drarivik.download.AbsDownloadTask;

/** A task's row in the download list: the task, its check mark in edit mode, and whether it is being deleted. */
public class DownloadTaskItem {
    public final AbsDownloadTask task;
    public boolean isDeleting;
    public boolean isChecked;

    public DownloadTaskItem(AbsDownloadTask task) {
        this.task = task;
    }
}
