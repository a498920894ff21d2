package com.drarivik.media.major.model;

import com.drarivik.mediacore.VideoInfo;

/** What the player is asked to play: the video, where to start (ms, -1 none) and its media URL if known. */
public class PlayParams {
    public VideoInfo videoInfo;
    public long playedTime;
    public String videoSource;
}
