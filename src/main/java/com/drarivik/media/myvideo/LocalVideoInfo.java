package com.drarivik.media.myvideo;

import java.io.File;

/** A video file found on the storage. */
public class LocalVideoInfo {
    public final File file;

    public LocalVideoInfo(File file) {
        this.file = file;
    }
}
