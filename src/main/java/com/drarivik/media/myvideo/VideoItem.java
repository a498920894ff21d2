package com.drarivik.media.myvideo;

import com.drarivik.download.videodownload.VideoDownloadTask;

/** A row of My videos: a video download, or the entry of the local videos (count: how many). */
public class VideoItem {
    /** A video in the player's cache; state 1: complete. */
    public interface CacheInfo {
        int getState();
    }

    public VideoDownloadTask task;
    public int count;
    public CacheInfo cacheInfo;
    boolean localEntry;
    boolean selected;

    public boolean isLocalEntry() {
        return localEntry;
    }

    /** The bytes downloaded so far. */
    public long getProgress() {
        return task == null ? 0 : task.getDownloadedBytes();
    }
}
