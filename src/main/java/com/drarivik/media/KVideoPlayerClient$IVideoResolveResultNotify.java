package com.drarivik.media;

import com.drarivik.mediacore.VideoSourceInfo;

/** Told the result of resolving a video page's address. */
public interface KVideoPlayerClient$IVideoResolveResultNotify {
    void onVideoResolveResult(String url, String extra, VideoSourceInfo info);
}
