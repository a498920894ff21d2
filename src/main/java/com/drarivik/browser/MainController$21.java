/*
 * Server-config listener that sets the controller's serverSwitchOpen to true only when "open"
 * equals 1. A missing field, any other value or a failed request all leave it false.
 */
package com.drarivik.browser;

import org.json.JSONObject;

class MainController$21 implements KServerConfigerReader.I_ResponseListener {
    final MainController controller;

    MainController$21(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
        int open = object.optInt("open", 0);
        this.controller.serverSwitchOpen = open == 1;
    }

    @Override
    public void onResponseFailed() {
        this.controller.serverSwitchOpen = false;
    }
}
