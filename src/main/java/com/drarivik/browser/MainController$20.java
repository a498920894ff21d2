/*
 * Server-config listener for the video-open flag, which turns on only when "open" equals 1. Unlike
 * its neighbours, a failed request also forces the flag off, so without a server answer the flag
 * stays closed. The log line reuses the xgstag_video tag and the word enable.
 */
package com.drarivik.browser;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.model.impl.BrowserSettings;

import org.json.JSONObject;

class MainController$20 implements KServerConfigerReader.I_ResponseListener {
    final MainController controller;

    MainController$20(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
        int open = object.optInt("open", 0);
        Logger.d("xgstag_video", "onResponseSuccessed  enable = " + open);
        BrowserSettings.getInstance().setVideoOpen(open == 1);
    }

    @Override
    public void onResponseFailed() {
        BrowserSettings.getInstance().setVideoOpen(false);
    }
}
