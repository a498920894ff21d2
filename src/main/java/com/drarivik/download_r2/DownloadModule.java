package com.drarivik.download_r2;

import com.drarivik.download.DownloadManager;

/** The download module's start: the engine reads its saved tasks. */
public class DownloadModule {
    public static void init() {
        DownloadManager.getInstance().start();
    }
}
