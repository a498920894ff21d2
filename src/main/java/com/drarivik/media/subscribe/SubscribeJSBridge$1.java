/*
 * Listener that download() registers with the download manager; it keeps the chapter so the later
 * check result is reported for that chapter.
 */
package com.drarivik.media.subscribe;

import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadCheckResult;
import com.drarivik.download.DownloadManager$DownloadTaskCheckListener;
import com.drarivik.download.ParamBuilder;

class SubscribeJSBridge$1 implements DownloadManager$DownloadTaskCheckListener {
    final SubscribeJSBridge bridge;
    final String chapter;

    SubscribeJSBridge$1(SubscribeJSBridge bridge, String chapter) {
        this.bridge = bridge;
        this.chapter = chapter;
    }

    @Override
    public void onTaskChecked(DownloadCheckResult result, ParamBuilder paramBuilder, AbsDownloadTask absDownloadTask) {
        // Only DownloadCheckResult.OK counts as success; any other result is reported as a
        // failure.
        this.bridge.notifyDownloadResult(result == DownloadCheckResult.OK, this.chapter);
    }
}
