package com.drarivik.media.subscribe;

class SubscribeJSBridge$8 implements Runnable {
    final SubscribeJSBridge this$0;

    SubscribeJSBridge$8(SubscribeJSBridge subscribeJSBridge) {
        this.this$0 = subscribeJSBridge;
    }

    @Override
    public void run() {
        this.this$0.adView.performClick();
    }
}
