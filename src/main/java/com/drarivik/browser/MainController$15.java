/*
 * Server-config listener that stores the response's "duration" in BrowserSettings. It falls back
 * to 5000 when the field is missing or not numeric, and failures keep the previous value.
 */
package com.drarivik.browser;

import com.drarivik.browser.model.impl.BrowserSettings;

import org.json.JSONObject;

class MainController$15 implements KServerConfigerReader.I_ResponseListener {
    final MainController controller;

    MainController$15(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
        int duration = object.optInt("duration", 5000);
        BrowserSettings.getInstance().setDuration(duration);
    }

    @Override
    public void onResponseFailed() {
    }
}
