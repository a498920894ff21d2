/*
 * Stand-in for bookmark sync with the sign-in service's server (not rebuilt): nothing is synced,
 * so a sync leaves the local bookmarks as they are and the last sync time stays 0.
 */
package com.drarivik.bookmarksync;

public class SyncMananger {
    private static final SyncMananger instance = new SyncMananger();

    public static SyncMananger getInstance() {
        return instance;
    }

    public BookmarkSyncError startSync(SyncType type) {
        return BookmarkSyncError.ERROR_NOT_SYNCED;
    }

    public long getLastSyncTime() {
        return 0L;
    }
}
