package com.drarivik.download;

/**
 * Extra parameters a caller may hand to {@link DownloadManager#addTask(DownloadTaskInfo,
 * ParamBuilder, DownloadManager$DownloadTaskCheckListener)}; they come back unchanged with the
 * check's answer.
 */
public class ParamBuilder {
}
