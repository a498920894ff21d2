package com.drarivik.media.manager;

import com.drarivik.mediacore.VideoInfo;

/** A played video: where it was left (position, in ms) and when. */
public class VideoHistoryItem {
    private final VideoInfo videoInfo;
    public String relatedUrl;
    public long position;
    public long duration;
    public long time;

    public VideoHistoryItem(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
