/*
 * Sends everything a ReportCollector has queued as one group: the general events, the scenario's
 * stored header as "upack", and, when content ids were marked, the id-linked events plus the list
 * of ids. Draining happens under the collector's locks, so reports queued after draining wait for
 * the next flush.
 */
package com.drarivik.browser.news.sdk;

import com.cmcm.onews.model.ONewsResponseHeader;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.JSONable;
import com.cmcm.onews.report.a.a_2;
import com.drarivik.base.BaseManager;

import java.util.Iterator;
import java.util.List;

class ReportFlushTask implements Runnable {
    final ReportCollector owner;
    final ONewsScenario scenario;
    final ONewsScenario fallbackScenario;

    ReportFlushTask(ReportCollector collector, ONewsScenario scenario, ONewsScenario fallbackScenario) {
        this.owner = collector;
        this.scenario = scenario;
        this.fallbackScenario = fallbackScenario;
    }

    @Override
    public void run() {
        // Sizes are checked without the locks; when both lists are empty, nothing is sent.
        if (this.owner.pendingReports.size() > 0 || this.owner.reportedIdList.size() != 0) {
            ONewsResponseHeader header = com.cmcm.onews.storage.c.b().a(this.scenario);
            com.cmcm.onews.report.d sendGroup = new com.cmcm.onews.report.d(com.cmcm.onews.report.e.c());
            synchronized (this.owner.fLock) {
                Iterator iterator = this.owner.pendingReports.iterator();
                while (iterator.hasNext()) {
                    sendGroup.a("data", new JSONable[]{(a_2) iterator.next()});
                }
                this.owner.pendingReports.clear();
            }
            sendGroup.a("upack", header.i());
            if (this.owner.reportedIdList.size() != 0) {
                List<String> newsIds;
                synchronized (this.owner.gLock) {
                    Iterator idIterator = this.owner.pendingIdReports.iterator();
                    while (idIterator.hasNext()) {
                        sendGroup.a("data", new JSONable[]{(a_2) idIterator.next()});
                    }
                    this.owner.pendingIdReports.clear();
                    // The ids are copied before the list is cleared, so the list passed on is not
                    // emptied along with the queue.
                    newsIds = (List<String>) this.owner.reportedIdList.clone();
                    this.owner.reportedIdList.clear();
                }
                // With ids, the group is sent with the fallback scenario and the id list, and the
                // method returns. Otherwise it is sent with the context alone.
                sendGroup.a(BaseManager.getAppContext(), this.fallbackScenario, newsIds);
                return;
            }
            sendGroup.a(BaseManager.getAppContext());
        }
    }
}
