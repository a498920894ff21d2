/*
 * Behaviour-log task that adExposured queues to record an ad show event with the given ad type and
 * show type.
 */
package com.drarivik.media.subscribe;

import com.drarivik.base.utils.ClickReporter;

class SubscribeJSBridge$9 implements Runnable {
    final SubscribeJSBridge bridge;
    final String adType;
    final String showType;

    SubscribeJSBridge$9(SubscribeJSBridge bridge, String adType, String showType) {
        this.bridge = bridge;
        this.adType = adType;
        this.showType = showType;
    }

    @Override
    public void run() {
        String eventName = "lbandroid_business_newsad_show";
        // The position is read from the bridge when the task runs, so a load_gdt_ad call made in
        // between changes the logged value.
        String[] params = new String[]{"pos", this.bridge.adPosition == 0 ? "3" : "4", "ad_type", this.adType, "show_type", this.showType};
        ClickReporter.onClick(false, eventName, params);
    }
}
