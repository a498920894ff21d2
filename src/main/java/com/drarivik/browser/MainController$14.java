/*
 * Server-config listener whose success and failure callbacks both do nothing, so any response is
 * ignored.
 */
package com.drarivik.browser;

import org.json.JSONObject;

class MainController$14 implements KServerConfigerReader.I_ResponseListener {
    final MainController controller;

    MainController$14(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
    }

    @Override
    public void onResponseFailed() {
    }
}
