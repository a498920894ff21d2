/*
 * Stand-in for the news SDK's detail reporter (com.cmcm.onews.stats.report.DetailReporter, the
 * maker's): that a detail was read, sent through the report channel.
 */
package com.cmcm.onews.stats.report;

import com.cmcm.onews.report.e;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailReporter {
    public static void reportRead(String reportId, String extra, String position) {
        reportRead(reportId, extra, "", position);
    }

    public static void reportRead(String reportId, String extra, String sdkId, String position) {
        try {
            JSONObject json = new JSONObject().put("act", "read").put("reportid", reportId).put("extra", extra)
                    .put("sdkid", sdkId).put("position", position);
            e.c().send(json.toString());
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
