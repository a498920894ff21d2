/*
 * The bar that tells of a video found in the page; "play" opens it in the player.
 */
package com.drarivik.media_webview.infobar;

import android.content.Context;

import com.cmcm.assistant.R;
import com.drarivik.browser.content.widget.infobar.InfoBar;
import com.drarivik.browser.core.glue.KWebView;
import com.drarivik.media.major.player.VideoIntentBuilder;
import com.drarivik.media.major.utils.MajorPlayerUtils;
import com.drarivik.media_webview.DeviceInfo;

/**
 * Holds the DeviceInfo last passed to show; getMessage reads its title, and the play button hands
 * it to the player.
 */
public class VideoInfoBar extends InfoBar {
    private final Context context;
    private final KWebView webView;
    private DeviceInfo videoInfo;

    public VideoInfoBar(Context context, KWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * videoInfo must be stored before build, because getMessage reads its title. An empty webUrl
     * is replaced with pageUrl on the passed object itself, so the caller's DeviceInfo changes
     * too.
     */
    public void show(DeviceInfo videoInfo, String pageUrl) {
        dismiss();
        this.videoInfo = videoInfo;
        if (videoInfo.videoInfo.webUrl.isEmpty()) {
            videoInfo.videoInfo.webUrl = pageUrl;
        }
        webView.addInfobar(build());
    }

    public DeviceInfo getVideoInfo() {
        return videoInfo;
    }

    @Override
    protected CharSequence getMessage(Context context) {
        return context.getString(R.string.scripts_video_found, videoInfo.videoInfo.title);
    }

    @Override
    protected int[] getButtons() {
        return new int[] {R.string.scripts_play, R.string.core_infobar_close};
    }

    @Override
    protected void onButtonClicked(int index) {
        // Index 0 is the play button, the first entry of getButtons. Index 1, the close button,
        // takes no action here.
        if (index == 0) {
            MajorPlayerUtils.play(context, VideoIntentBuilder.build(videoInfo), 3);
        }
    }
}
