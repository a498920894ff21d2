/*
 * The signature a video page asks for: md5 of the video id, the time and the app's package.
 */
package com.drarivik.media_webview;

import android.content.Context;

import com.drarivik.base.hash.HashUtils;

public class VideoSignatureHelper {
    private static final VideoSignatureHelper instance = new VideoSignatureHelper();

    public static VideoSignatureHelper getInstance() {
        return instance;
    }

    public String getSignature(Context context, String videoId, long timestamp) {
        if (videoId == null || videoId.isEmpty()) {
            return null;
        }
        return HashUtils.md5(videoId + timestamp + context.getPackageName());
    }
}
