package com.drarivik.browser;

import android.os.Bundle;
import android.os.Message;

/**
 * Runnable that sends message 1004 with the wait_to_snap object to mainHandler. It puts the url in
 * a Bundle under the key "url", so the receiver can read it with getData().getString("url").
 */
class MainController$34 implements Runnable {
    final MainController controller;
    final String url;

    MainController$34(MainController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void run() {
        Message message = this.controller.mainHandler.obtainMessage(1004, "wait_to_snap");
        Bundle bundle = new Bundle();
        bundle.putString("url", this.url);
        message.setData(bundle);
        message.sendToTarget();
    }
}
