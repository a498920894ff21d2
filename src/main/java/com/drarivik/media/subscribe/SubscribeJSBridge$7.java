/*
 * Behaviour-log task that load_gdt_ad queues after it has called the page's ad callback.
 */
package com.drarivik.media.subscribe;

import com.drarivik.base.utils.ClickReporter;

class SubscribeJSBridge$7 implements Runnable {
    final SubscribeJSBridge bridge;
    final int location;

    SubscribeJSBridge$7(SubscribeJSBridge bridge, int location) {
        this.bridge = bridge;
        this.location = location;
    }

    @Override
    public void run() {
        String eventName = "lbandroid_business_newsad_request";
        // Positions map as in the earlier request log ("3" for location 0, "4" otherwise), but
        // result is "3".
        String[] params = new String[]{"pos", this.location == 0 ? "3" : "4", "result", "3"};
        ClickReporter.onClick(false, eventName, params);
    }
}
