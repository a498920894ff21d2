package com.drarivik.media.subscribe;

class SubscribeJSBridge$3 implements Runnable {
    final SubscribeJSBridge this$0;
    final String val$chapter;
    final String val$title;
    final String val$tsid;
    final String val$webUrl;

    SubscribeJSBridge$3(SubscribeJSBridge subscribeJSBridge, String tsid, String chapter, String webUrl, String title) {
        this.this$0 = subscribeJSBridge;
        this.val$tsid = tsid;
        this.val$chapter = chapter;
        this.val$webUrl = webUrl;
        this.val$title = title;
    }

    @Override
    public void run() {
        this.this$0.cancelDownloadTask(this.val$tsid, this.val$chapter, this.val$webUrl, this.val$title);
    }
}
