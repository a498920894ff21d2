/*
 * Server-config listener that enables URL reporting in BrowserSettings only when "enable" equals
 * 1, logging the received value under xgstag_reporturl. Any other or missing value disables it,
 * and failures change nothing.
 */
package com.drarivik.browser;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.model.impl.BrowserSettings;

import org.json.JSONObject;

class MainController$23 implements KServerConfigerReader.I_ResponseListener {
    final MainController controller;

    MainController$23(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
        int enable = object.optInt("enable", 0);
        Logger.d("xgstag_reporturl", "onResponseSuccessed  enable = " + enable);
        BrowserSettings.getInstance().setReportUrlEnabled(enable == 1);
    }

    @Override
    public void onResponseFailed() {
    }
}
