/*
 * Server-config listener that enables the video flag in BrowserSettings only when "enable" is
 * exactly 1. Any other or missing value disables it, and the value is logged under xgstag_video. A
 * failed request leaves the setting unchanged.
 */
package com.drarivik.browser;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.model.impl.BrowserSettings;

import org.json.JSONObject;

class MainController$19 implements KServerConfigerReader.I_ResponseListener {
    final MainController controller;

    MainController$19(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
        int enable = object.optInt("enable", 0);
        Logger.d("xgstag_video", "onResponseSuccessed  enable = " + enable);
        BrowserSettings.getInstance().setXgstagVideoEnabled(enable == 1);
    }

    @Override
    public void onResponseFailed() {
    }
}
