package com.drarivik.download.videodownload;

import com.drarivik.mediacore.VideoInfo;

/** What a video task adds to a download: the video it is of. */
public class VideoTaskInfo {
    private final VideoInfo videoInfo;

    VideoTaskInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
