/*
 * Server-config listener that copies maxcachenum into RemoteConfig, using 10 when the field is
 * absent. The value is stored as received, including zero or negative numbers.
 */
package com.drarivik.browser;

import com.drarivik.browser.config.RemoteConfig;

import org.json.JSONObject;

class MainController$17 implements KServerConfigerReader.I_ResponseListener {
    final MainController controller;

    MainController$17(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
        int maxCacheNum = object.optInt("maxcachenum", 10);
        RemoteConfig.getInstance().setMaxCacheNum(maxCacheNum);
    }

    @Override
    public void onResponseFailed() {
    }
}
