package com.drarivik.media.major.manager;

import com.drarivik.media.playlist.VideoPlaylist;

/** Told when a cached video's playlist is loaded and when a video is added to the cache. */
public interface KVideoPeggingManagerr$VideoCacheLoadListener {
    void onCacheLoaded(long videoId, VideoPlaylist playlist);

    void onCacheAdded(long videoId, String title, String detail);
}
