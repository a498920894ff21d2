/*
 * Puts a video played in a page into the play history (VideoHistoryManager); update moves the
 * last recorded one to where it was paused.
 */
package com.drarivik.media_webview;

import android.content.Context;
import android.text.TextUtils;

import com.drarivik.media.manager.VideoHistoryManager;
import com.drarivik.mediacore.VideoInfo;

public class PlayHistoryRecorder {
    private VideoInfo last;
    private String lastVideoUrl;

    public PlayHistoryRecorder(Context context) {
    }

    public boolean record(String webUrl, String videoUrl, String title, long position, long duration) {
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }
        last = new VideoInfo(webUrl);
        last.title = title;
        lastVideoUrl = videoUrl;
        VideoHistoryManager.getInstance().record(last, videoUrl, position, duration);
        return true;
    }

    public boolean update(long position, long duration) {
        if (last == null) {
            return false;
        }
        VideoHistoryManager.getInstance().record(last, lastVideoUrl, position, duration);
        return true;
    }
}
