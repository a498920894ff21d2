package com.drarivik.media.subscribe;

import com.drarivik.base.utils.ClickReporter;

class SubscribeJSBridge$6 implements Runnable {
    final SubscribeJSBridge this$0;
    final int val$location;

    SubscribeJSBridge$6(SubscribeJSBridge subscribeJSBridge, int location) {
        this.this$0 = subscribeJSBridge;
        this.val$location = location;
    }

    @Override
    public void run() {
        String eventName = "lbandroid_business_newsad_request";
        String[] params = new String[]{"pos", this.val$location == 0 ? "3" : "4", "result", "1"};
        ClickReporter.onClick(false, eventName, params);
    }
}
