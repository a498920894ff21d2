/*
 * Server-config listener for the required-version switch in RemoteConfig. A present requireversion
 * stores that version and enables the switch, and its absence disables the switch. An explicit
 * enable field, when present, then overrides the flag. Example: requireversion 120 with enable 0
 * stores 120 but leaves the switch off.
 */
package com.drarivik.browser;

import com.drarivik.browser.config.RemoteConfig;

import org.json.JSONObject;

class MainController$16 implements KServerConfigerReader.I_ResponseListener {
    final MainController controller;

    MainController$16(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
        long requireVersion = object.optLong("requireversion", -1L);
        boolean hasRequireVersion = requireVersion != -1L;
        if (hasRequireVersion) {
            RemoteConfig.getInstance().setRequireVersion(requireVersion);
            RemoteConfig.getInstance().setRequireEnabled(true);
        } else {
            RemoteConfig.getInstance().setRequireEnabled(false);
        }

        int enable = object.optInt("enable", -1);
        if (enable != -1) {
            RemoteConfig.getInstance().setRequireEnabled(enable != 0);
        }

    }

    @Override
    public void onResponseFailed() {
    }
}
