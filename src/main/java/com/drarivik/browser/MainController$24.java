/*
 * Server-config listener that reads the forceShowStartDate, clickUrl and forceShowEndDate fields
 * and parses both dates in yyyy-MM-dd form. It stores no result. A missing or malformed date makes
 * parse throw, and the empty catch absorbs that, so the callback never fails. A new
 * SimpleDateFormat is built on each call, so no formatter is shared between threads.
 */
package com.drarivik.browser;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

class MainController$24 implements KServerConfigerReader.I_ResponseListener {
    final MainController controller;

    MainController$24(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponseSuccessed(JSONObject object) {
        String startDate = object.optString("forceShowStartDate", "");
        object.optString("clickUrl", "");
        String endDate = object.optString("forceShowEndDate", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // The parsed dates are not used further
        try {
            format.parse(startDate).getTime();
            format.parse(endDate).getTime();
        } catch (Exception e) {
        }

    }

    @Override
    public void onResponseFailed() {
    }
}
