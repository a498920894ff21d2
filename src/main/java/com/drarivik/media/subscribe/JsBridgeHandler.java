/*
 * Runs on the looper given at construction, so each posted Message reaches the bridge on that
 * thread: msg.what picks the bridge call and the Message's Bundle carries its string arguments.
 */
package com.drarivik.media.subscribe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** Hands the bridge's answers to its page on the given looper. */
class JsBridgeHandler extends Handler {
    private final SubscribeJSBridge bridge;

    JsBridgeHandler(SubscribeJSBridge bridge, Looper looper) {
        super(looper);
        this.bridge = bridge;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 1:
                bridge.jsOnDownload(data.getString("ret"), data.getString("chapter"));
                break;
            case 2:
                bridge.jsOnCancelDownload(data.getString("ret"), data.getString("chapter"));
                break;
            case 3:
                bridge.jsOnLike(data.getString("ret"));
                break;
            case 4:
                bridge.jsOnUnlike(data.getString("ret"));
                break;
            case 6:
                // The tsid arrives as a string and goes through the bridge's parseTsid; a missing
                // web_url or title is passed on as "" rather than null.
                bridge.loadUserInfo(bridge.parseTsid(data.getString("tsid")), data.getString("web_url", ""), data.getString("title", ""));
                break;
            case 9:
                bridge.notifySubscribeUpdateInfoLoaded();
                break;
            case 10:
                Toast.makeText(bridge.context, data.getString("str"), Toast.LENGTH_SHORT).show();
                break;
            // Any other code, such as 5, 7 or 8, is ignored.
            default:
                break;
        }
    }
}
