/*
 * Stand-in for the ad server's report endpoint (an ad service, not rebuilt): a report is written to
 * the log and goes nowhere.
 */
package com.cmcm.orion.utils.internal;

import com.cmcm.orion.picks.internal.loader.ReportData;
import com.cmcm.orion.picks.internal.loader.ReportEventBuilder;
import com.drarivik.base.utils.Logger;

public class BuinessDataReportHelper implements Runnable {
    private ReportData data;
    private ReportEventBuilder event;

    public void setReportData(ReportData data, ReportEventBuilder event) {
        this.data = data;
        this.event = event;
    }

    @Override
    public void run() {
        Logger.debug("picksReport", event + " " + data);
    }
}
