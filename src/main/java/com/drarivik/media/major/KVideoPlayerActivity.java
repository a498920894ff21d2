package com.drarivik.media.major;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.drarivik.media.manager.VideoHistoryItem;
import com.drarivik.media.manager.VideoHistoryManager;
import com.drarivik.mediacore.VideoInfo;

/**
 * The full-screen player, on the system's media player: plays the video's media URL (its page URL
 * when none is given) from the asked position, else from where the history left it, and records
 * the position in the history when it leaves the screen.
 */
public class KVideoPlayerActivity extends Activity {
    VideoView videoView;
    private VideoInfo videoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        videoInfo = new VideoInfo(intent.getStringExtra("web_url"));
        videoInfo.title = intent.getStringExtra("title");
        videoInfo.tsid = intent.getLongExtra("tsid", -1);
        videoInfo.chapter = intent.getStringExtra("chapter");
        String source = intent.getStringExtra("video_source");
        if (TextUtils.isEmpty(videoInfo.webUrl)) {
            videoInfo.webUrl = source;
        }
        long position = intent.getLongExtra("played_time", -1);
        if (position <= 0) {
            VideoHistoryItem history = VideoHistoryManager.getInstance().getHistoryByUrl(videoInfo.webUrl);
            position = history == null ? 0 : history.position;
        }
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(TextUtils.isEmpty(source) ? videoInfo.webUrl : source));
        videoView.seekTo((int) position);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(videoInfo.webUrl)) {
            VideoHistoryManager.getInstance().record(videoInfo, null, videoView.getCurrentPosition(), videoView.getDuration());
        }
        videoView.pause();
    }
}
