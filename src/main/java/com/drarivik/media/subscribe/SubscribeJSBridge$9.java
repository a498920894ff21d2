package com.drarivik.media.subscribe;

import com.drarivik.base.utils.ClickReporter;

class SubscribeJSBridge$9 implements Runnable {
    final SubscribeJSBridge this$0;
    final String val$adType;
    final String val$showType;

    SubscribeJSBridge$9(SubscribeJSBridge subscribeJSBridge, String adType, String showType) {
        this.this$0 = subscribeJSBridge;
        this.val$adType = adType;
        this.val$showType = showType;
    }

    @Override
    public void run() {
        String eventName = "lbandroid_business_newsad_show";
        String[] params = new String[]{"pos", this.this$0.adPosition == 0 ? "3" : "4", "ad_type", this.val$adType, "show_type", this.val$showType};
        ClickReporter.onClick(false, eventName, params);
    }
}
