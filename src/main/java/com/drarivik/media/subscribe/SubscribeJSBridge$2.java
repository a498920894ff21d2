/*
 * Background task posted by cancel_download that cancels a download using only the tsid and
 * chapter.
 */
package com.drarivik.media.subscribe;

class SubscribeJSBridge$2 implements Runnable {
    final SubscribeJSBridge bridge;
    final String chapter;
    final String tsid;

    SubscribeJSBridge$2(SubscribeJSBridge bridge, String tsid, String chapter) {
        this.bridge = bridge;
        this.tsid = tsid;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        // Because the web URL is empty, cancelDownloadTask skips its fallback lookup by web URL.
        this.bridge.cancelDownloadTask(this.tsid, this.chapter, "", "");
    }
}
