package com.drarivik.media.task;

import com.drarivik.mediacore.VideoInfo;

/**
 * The download key of a video: its page URL, the URL its task downloads, whatever definition
 * is asked for.
 */
public class TaskKeyBuilder {
    public static String build(VideoInfo videoInfo, String definition) {
        return videoInfo.webUrl;
    }
}
