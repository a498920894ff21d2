/*
 * Turns play parameters into intent extras under the names KVideoPlayerActivity reads back. The
 * intent has no target class; MajorPlayerUtils sets it.
 */
package com.drarivik.media.major.player;

import android.content.Intent;

import com.drarivik.media.major.model.PlayParams;

/** The player's intent extras for a video. */
public class VideoIntentBuilder {
    public static Intent build(PlayParams params) {
        Intent intent = new Intent();
        intent.putExtra("web_url", params.videoInfo.webUrl);
        intent.putExtra("title", params.videoInfo.title);
        intent.putExtra("tsid", params.videoInfo.tsid);
        intent.putExtra("chapter", params.videoInfo.chapter);
        // A played_time of zero or below makes the player start from the history position.
        intent.putExtra("played_time", params.playedTime);
        intent.putExtra("video_source", params.videoSource);
        return intent;
    }
}
