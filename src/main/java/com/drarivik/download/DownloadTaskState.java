package com.drarivik.download;

/** NORMAL tasks show in the download list; HIDDEN ones (visibleInList false) don't. */
public enum DownloadTaskState {
    NORMAL, HIDDEN
}
