/*
 * Queues news analytics events built from NewsItem actions and sends them in batches. Each report
 * method ignores a null item or an item without news, builds an event through static a_2 methods
 * and appends it to pendingReports under fLock. markReported instead deduplicates by content id
 * and fills pendingIdReports and reportedIdList together under gLock. flushReports drains both
 * queues in a background ReportFlushTask, while sendReport sends a single event at once and
 * bypasses the queues.
 */
package com.drarivik.browser.news.sdk;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.JSONable;
import com.cmcm.onews.report.a.a_2;
import com.cmcm.onews.report.a.m;
import com.drarivik.base.BaseManager;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.news.NewsDetailType;
import com.drarivik.browser.news.NewsItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReportCollector {
    private static final ReportCollector instance = new ReportCollector();
    /**
     * getInstance and getAltInstance return separate collectors, each with its own queues and
     * sets, so events queued on one are flushed only by flushReports on that same collector.
     */
    private static final ReportCollector altInstance = new ReportCollector();
    /**
     * Guards pendingReports; ReportFlushTask takes the same lock while draining it.
     */
    public final Object fLock = new Object();
    /**
     * Guards pendingIdReports and reportedIdList, which change together so the ids sent match the
     * queued events.
     */
    public final Object gLock = new Object();
    /**
     * This set is only ever added to, so an item is marked at most once for the life of the
     * collector.
     */
    private Set<String> reportedIds = new HashSet<>();
    ArrayList<a_2> pendingReports = new ArrayList<>();
    ArrayList<a_2> pendingIdReports = new ArrayList<>();
    ArrayList<String> reportedIdList = new ArrayList<>();
    /**
     * Holds the scenario bytes already reported by reportOnce; like reportedIds, it is never
     * cleared.
     */
    private Set<Byte> reportedScenarios = new HashSet<>();

    public static ReportCollector getInstance() {
        return instance;
    }

    public static ReportCollector getAltInstance() {
        return altInstance;
    }

    public boolean isReported(NewsItem item) {
        return this.reportedIds.contains(item.getContentId());
    }

    public void markReported(NewsItem item) {
        // Repeat calls for the same content id add nothing after the first.
        if (item != null && item.getNews() != null && !isReported(item)) {
            ONewsScenario scenario = item.getScenario();
            this.reportedIds.add(item.getContentId());
            a_2 pvClick = a_2.a(item.getDetailExtra(), item.getNews(), scenario);
            synchronized (this.gLock) {
                this.pendingIdReports.add(pvClick);
                this.reportedIdList.add(item.getContentId());
            }
        }
    }

    /**
     * Uses only the scenario's a() value and the time as text; the item's detail extra is not
     * included.
     */
    public void reportDuration(NewsItem item, long time) {
        if (item != null && item.getNews() != null) {
            a_2 vpv = a_2.a(item.getScenario().a(), String.valueOf(time));
            synchronized (this.fLock) {
                this.pendingReports.add(vpv);
            }
        }
    }

    public void reportOnce(NewsItem item) {
        if (item != null && item.getNews() != null) {
            ONewsScenario scenario = item.getScenario();
            // Keyed by the e() byte, so two scenario objects with the same byte count as one.
            if (!this.reportedScenarios.contains(Byte.valueOf(scenario.e()))) {
                this.reportedScenarios.add(Byte.valueOf(scenario.e()));
                a_2 vst1 = a_2.a(scenario.a(), (m) null);
                synchronized (this.fLock) {
                    this.pendingReports.add(vst1);
                }
            }
        }
    }

    public void reportOpen(NewsItem item) {
        if (item != null && item.getNews() != null) {
            // Same call as reportOnce, but without the once-per-scenario check.
            a_2 vst1 = a_2.a(item.getScenario().a(), (m) null);
            synchronized (this.fLock) {
                this.pendingReports.add(vst1);
            }
        }
    }

    public void reportTime(NewsItem item, long time) {
        if (item != null && item.getNews() != null) {
            ONewsScenario scenario = item.getScenario();
            // Subject-detail items report under the scenario returned by m() instead of the item's
            // own scenario.
            if (item.getDetailType() == NewsDetailType.subjectDetail) {
                scenario = item.getScenario().m();
            }
            a_2 vCountMeasureTime = a_2.a(String.valueOf(time), item.getDetailExtra(), item.getNews(), scenario);
            synchronized (this.fLock) {
                this.pendingReports.add(vCountMeasureTime);
            }
        }
    }

    public void reportCount(NewsItem item, int count) {
        if (item != null && item.getNews() != null) {
            ONewsScenario scenario = item.getScenario();
            if (item.getDetailType() == NewsDetailType.subjectDetail) {
                scenario = item.getScenario().m();
            }
            a_2 vContentMeasure = a_2.b(String.valueOf(count), item.getDetailExtra(), item.getNews(), scenario);
            synchronized (this.fLock) {
                this.pendingReports.add(vContentMeasure);
            }
        }
    }

    public void reportClick(NewsItem item) {
        if (item != null && item.getNews() != null) {
            ONewsScenario scenario = item.getScenario();
            a_2 iClick = a_2.a(item.getNews(), scenario, item.getDetailExtra());
            synchronized (this.fLock) {
                this.pendingReports.add(iClick);
            }
        }
    }

    public void reportShare(NewsItem item) {
        if (item != null && item.getNews() != null) {
            ONewsScenario scenario = item.getScenario();
            a_2 iShare = a_2.b(item.getNews(), scenario, item.getDetailExtra());
            synchronized (this.fLock) {
                this.pendingReports.add(iShare);
            }
        }
    }

    public void reportWithLists(NewsItem item, List<String> listTags, List<String> vShowList) {
        if (item != null && item.getNews() != null) {
            a_2 vContentList = a_2.a(item.getNews(), item.getScenario(), item.getDetailExtra(), listTags, vShowList);
            synchronized (this.fLock) {
                this.pendingReports.add(vContentList);
            }
        }
    }

    /**
     * Sends at once in its own group with the stored header for the scenario, without touching the
     * queues or the locks.
     */
    public void sendReport(ONews news, ONewsScenario scenario, String behavior, m vackMeasure) {
        com.cmcm.onews.report.d sendGroup = new com.cmcm.onews.report.d(com.cmcm.onews.report.e.c());
        sendGroup.a("upack", com.cmcm.onews.storage.c.b().a(scenario).i());
        sendGroup.a("data", new JSONable[]{a_2.a(news, scenario, behavior, vackMeasure)});
        sendGroup.a(BaseManager.getAppContext());
    }

    public void reportAction(NewsItem item, String action) {
        if (item != null && item.getNews() != null) {
            ONewsScenario scenario = item.getScenario();
            a_2 vAction = a_2.a(item.getNews(), scenario, action, item.getDetailExtra());
            synchronized (this.fLock) {
                this.pendingReports.add(vAction);
            }
        }
    }

    public void reportExposure(NewsItem item) {
        if (item != null && item.getNews() != null) {
            ONewsScenario scenario = item.getScenario();
            a_2 iPvshow = a_2.b(item.getDetailExtra(), item.getNews(), scenario);
            synchronized (this.fLock) {
                this.pendingReports.add(iPvshow);
            }
        }
    }

    public void reportFromDetail(NewsItem item) {
        if (item != null) {
            // Flushes under the item's source scenario and passes the item's own scenario for
            // sending the marked ids.
            flushReports(item.getSourceScenario(), item.getScenario());
        }
    }

    public void flushReports(ONewsScenario scenario, ONewsScenario fallbackScenario) {
        // Returns before anything is sent; events queued before the task drains the lists go out
        // in that batch.
        TaskExecutor.execute(new ReportFlushTask(this, scenario, fallbackScenario), "ReportDatas");
    }
}
