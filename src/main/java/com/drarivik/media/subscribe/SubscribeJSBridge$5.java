/*
 * Callback passed to the unsubscribe call in unlike(). It packs the result into a Bundle and sends
 * it to the bridge's handler as message 4.
 */
package com.drarivik.media.subscribe;

import android.os.Bundle;

import com.drarivik.media.playlist.ISubscribeCallback;

class SubscribeJSBridge$5 implements ISubscribeCallback {
    final SubscribeJSBridge bridge;

    SubscribeJSBridge$5(SubscribeJSBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onResult(int resultCode, int reason) {
        // Only result code 0 gives "success"; the reason is passed on unchanged.
        String ret = resultCode == 0 ? "success" : "faild";
        Bundle bundle = new Bundle();
        bundle.putString("ret", ret);
        bundle.putInt("resultCode", resultCode);
        bundle.putInt("reason", reason);
        this.bridge.sendMessageToHandler(4, bundle);
    }
}
