/*
 * Server-config listener for the dr flag in BrowserSettings. The flag is enabled only when "dr"
 * equals 1 and disabled for any other or missing value. A failed request changes nothing.
 */
package com.drarivik.browser;

import com.drarivik.browser.model.impl.BrowserSettings;

import org.json.JSONObject;

class MainController$13 implements KServerConfigerReader.I_ResponseListener {
    final MainController controller;

    MainController$13(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
        if (object.optInt("dr", 0) == 1) {
            BrowserSettings.getInstance().setDrEnabled(true);
        } else {
            BrowserSettings.getInstance().setDrEnabled(false);
        }

    }

    @Override
    public void onResponseFailed() {
    }
}
