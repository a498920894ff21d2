/*
 * Task that adClicked runs on the UI thread; it performs a click on the bridge's ad view.
 */
package com.drarivik.media.subscribe;

class SubscribeJSBridge$8 implements Runnable {
    final SubscribeJSBridge bridge;

    SubscribeJSBridge$8(SubscribeJSBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        this.bridge.adView.performClick();
    }
}
