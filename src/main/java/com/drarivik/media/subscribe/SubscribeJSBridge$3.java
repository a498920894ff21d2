/*
 * Background task posted by cancel_download2. It carries the web URL and title so
 * cancelDownloadTask can search by a key built from the URL when the tsid and chapter find no
 * task.
 */
package com.drarivik.media.subscribe;

class SubscribeJSBridge$3 implements Runnable {
    final SubscribeJSBridge bridge;
    final String chapter;
    final String title;
    final String tsid;
    final String webUrl;

    SubscribeJSBridge$3(SubscribeJSBridge bridge, String tsid, String chapter, String webUrl, String title) {
        this.bridge = bridge;
        this.tsid = tsid;
        this.chapter = chapter;
        this.webUrl = webUrl;
        this.title = title;
    }

    @Override
    public void run() {
        this.bridge.cancelDownloadTask(this.tsid, this.chapter, this.webUrl, this.title);
    }
}
