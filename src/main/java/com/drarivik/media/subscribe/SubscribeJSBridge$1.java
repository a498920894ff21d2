package com.drarivik.media.subscribe;

import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadCheckResult;
import com.drarivik.download.DownloadManager$DownloadTaskCheckListener;
import com.drarivik.download.ParamBuilder;

class SubscribeJSBridge$1 implements DownloadManager$DownloadTaskCheckListener {
    final SubscribeJSBridge this$0;
    final String val$chapter;

    SubscribeJSBridge$1(SubscribeJSBridge subscribeJSBridge, String chapter) {
        this.this$0 = subscribeJSBridge;
        this.val$chapter = chapter;
    }

    @Override
    public void onTaskChecked(DownloadCheckResult result, ParamBuilder paramBuilder, AbsDownloadTask absDownloadTask) {
        this.this$0.notifyDownloadResult(result == DownloadCheckResult.OK, this.val$chapter);
    }
}
