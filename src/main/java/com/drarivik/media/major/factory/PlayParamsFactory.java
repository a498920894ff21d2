/*
 * Builds the player's parameters. The VideoInfo for webUrl carries tsid, chapter and title, beside
 * the start position in ms and the media URL, which may be null.
 */
package com.drarivik.media.major.factory;

import com.drarivik.media.major.model.PlayParams;
import com.drarivik.mediacore.VideoInfo;

public class PlayParamsFactory {
    public static PlayParams create(long tsid, String chapter, String webUrl, String title, long playedTime, String videoSource) {
        PlayParams params = new PlayParams();
        params.videoInfo = new VideoInfo(webUrl);
        params.videoInfo.tsid = tsid;
        params.videoInfo.chapter = chapter;
        params.videoInfo.title = title;
        params.playedTime = playedTime;
        params.videoSource = videoSource;
        return params;
    }
}
