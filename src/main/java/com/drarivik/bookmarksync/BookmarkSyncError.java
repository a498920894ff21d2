package com.drarivik.bookmarksync;

/** The outcomes of a bookmark sync. */
public enum BookmarkSyncError implements SyncState {
    ERROR_NONE, ERROR_NOT_SYNCED, ERROR_ACCOUNT_OR_PW_ERROR
}
