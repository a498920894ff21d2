/*
 * Server-config listener that turns the playMp4 setting on only when playMp4WidthAndroid equals 1.
 * A missing field defaults to 0 and turns it off, and a failed request leaves the stored setting
 * untouched.
 */
package com.drarivik.browser;

import com.drarivik.browser.model.impl.BrowserSettings;

import org.json.JSONObject;

class MainController$10 implements KPlayerConfiger.I_ResponseListener {
    final MainController controller;

    MainController$10(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
        if (object.optInt("playMp4WidthAndroid", 0) == 1) {
            BrowserSettings.getInstance().setPlayMp4Enabled(true);
        } else {
            BrowserSettings.getInstance().setPlayMp4Enabled(false);
        }

    }

    @Override
    public void onResponseFailed() {
    }
}
