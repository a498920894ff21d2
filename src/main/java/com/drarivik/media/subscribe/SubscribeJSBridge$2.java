package com.drarivik.media.subscribe;

class SubscribeJSBridge$2 implements Runnable {
    final SubscribeJSBridge this$0;
    final String val$chapter;
    final String val$tsid;

    SubscribeJSBridge$2(SubscribeJSBridge subscribeJSBridge, String tsid, String chapter) {
        this.this$0 = subscribeJSBridge;
        this.val$tsid = tsid;
        this.val$chapter = chapter;
    }

    @Override
    public void run() {
        this.this$0.cancelDownloadTask(this.val$tsid, this.val$chapter, "", "");
    }
}
