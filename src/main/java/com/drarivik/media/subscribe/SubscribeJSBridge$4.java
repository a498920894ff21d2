package com.drarivik.media.subscribe;

import android.os.Bundle;

import com.drarivik.media.playlist.ISubscribeCallback;

class SubscribeJSBridge$4 implements ISubscribeCallback {
    final SubscribeJSBridge this$0;

    SubscribeJSBridge$4(SubscribeJSBridge subscribeJSBridge) {
        this.this$0 = subscribeJSBridge;
    }

    @Override
    public void onResult(int resultCode, int reason) {
        String ret = resultCode == 0 ? "success" : "faild";
        Bundle bundle = new Bundle();
        bundle.putString("ret", ret);
        bundle.putInt("resultCode", resultCode);
        bundle.putInt("reason", reason);
        this.this$0.sendMessageToHandler(3, bundle);
    }
}
