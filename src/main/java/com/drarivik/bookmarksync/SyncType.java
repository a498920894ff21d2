package com.drarivik.bookmarksync;

/** When a bookmark sync is started. */
public enum SyncType {
    SYNC_FROM_START
}
