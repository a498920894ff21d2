/*
 * Stand-in for the news SDK's report channel (com.cmcm.onews.report.e, the maker's): c() is the
 * channel to the host app, which takes reports through the callbacks it gave NewsSdk.a(a_2).
 */
package com.cmcm.onews.report;

import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.sdk.a_2;

public class e {
    static final String FORMAT = "onews_report";

    public static e c() {
        return new e();
    }

    /** Hands one report to the host; none is sent before the host is set. */
    public void send(String json) {
        a_2 host = NewsSdk.INSTAMCE.host();
        if (host != null) {
            host.a(FORMAT, 0, json);
        }
    }
}
