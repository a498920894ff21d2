package com.drarivik.mediacore;

import android.net.Uri;

/** Where the player reads a video from. */
public class VideoSource {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
