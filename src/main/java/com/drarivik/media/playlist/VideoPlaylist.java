package com.drarivik.media.playlist;

import com.drarivik.mediacore.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/** The chapters of a series. */
public class VideoPlaylist {
    public final List<VideoInfo> videos = new ArrayList<VideoInfo>();
}
