package com.drarivik.bookmarksync;

/** The outcome of a bookmark sync (BookmarkSyncError names its values). */
public interface SyncState {
}
