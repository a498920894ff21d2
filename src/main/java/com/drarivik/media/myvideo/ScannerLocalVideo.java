/*
 * Walks a folder tree on TaskExecutor and collects files whose names end in a known video
 * extension as LocalVideoInfo objects. The whole list goes to the listener once at the end, unless
 * it was canceled. The listener's isCanceled is polled before each entry, so a cancel stops the
 * walk within one file and no result is delivered.
 */
package com.drarivik.media.myvideo;

import com.drarivik.base.task.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Looks for video files under a folder (and its sub-folders, hidden ones aside) in the background. */
class ScannerLocalVideo {
    private static final int MAX_DEPTH = 5;

    static void scan(final File root, final ScannerLocalVideo$notifyScan listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<LocalVideoInfo> videos = new ArrayList<LocalVideoInfo>();
                scan(root, 0, videos, listener);
                if (!listener.isCanceled()) {
                    listener.onScanFinished(videos);
                }
            }
        });
    }

    private static void scan(File dir, int depth, List<LocalVideoInfo> videos, ScannerLocalVideo$notifyScan listener) {
        File[] files = dir == null ? null : dir.listFiles();
        // The root is depth 0, so folders down to five levels below it are listed. A null or
        // unreadable folder lists nothing.
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File file : files) {
            if (listener.isCanceled()) {
                return;
            }
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, depth + 1, videos, listener);
            } else if (file.getName().toLowerCase(Locale.US).matches(".*\\.(mp4|3gp|mkv|webm|flv|avi|mov|rmvb|ts)$")) {
                videos.add(new LocalVideoInfo(file));
            }
        }
    }
}
