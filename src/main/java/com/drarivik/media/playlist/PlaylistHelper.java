/*
 * The video playlist's setup: prepare makes its cache directory and sets how many videos a page
 * of the list holds.
 */
package com.drarivik.media.playlist;

import com.drarivik.base.BaseManager;

import java.io.File;

public class PlaylistHelper {
    private static int pageSize;

    public static synchronized void prepare(int size) {
        new File(BaseManager.getAppContext().getCacheDir(), "playlist").mkdirs();
        pageSize = size;
    }
}
