/*
 * Builds and keeps a list of history URLs that should trigger a reminder. attach registers for
 * set-change notifications, creates and loads a fixed chain of filters, then starts a background
 * load. That load asks BrowserHistory for its most visited entries (passing 50L as the limit) and
 * keeps the URL of each entry that every filter accepts. The resulting list is stored and read
 * under this object's monitor. Notifications for certain set names reload the filters and rebuild
 * the list.
 */
package com.drarivik.browser.webui_interface;

import android.content.Context;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.model.impl.BrowserHistory;
import com.drarivik.browser.model.impl.HistoryEntry;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FrequentlyVisitRemind implements NotificationService.Listener {
    
    Context context;

    /**
     * Ordered filter chain run by passesFilters; it is filled only by initFilters and shared with
     * the background load.
     */
    private List<IFilter> filters = new ArrayList<IFilter>();

    /**
     * Null until the first background load finishes, then replaced as a whole on each reload; read
     * and written only while holding this object's monitor.
     */
    List<String> remindUrls;

    public interface RemindCallback {
    }

    /**
     * Filters must exist and be loaded before loadRecentVisits, because the background task runs
     * them; until that task finishes, shouldRemind returns false for every URL.
     */
    public void attach(Context context) {
        this.context = context;
        
        NotificationService.getInstance().addListener(NotificationType.TYPE_SET_CHANGE, this);

        initFilters(this.context);

        loadRecentVisits(this.context);
    }

    /**
     * Only unregisters the listener; the filters and the last computed URL list are kept.
     */
    public void detach() {
        NotificationService.getInstance().removeListener(NotificationType.TYPE_SET_CHANGE, this);
    }

    /**
     * The task reads the context field rather than this parameter, so attach must have set it
     * first.
     */
    public void loadRecentVisits(Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Vector<HistoryEntry> result = BrowserHistory.getMostVisitedUrlAndFromLimit(
                        FrequentlyVisitRemind.this.context, 50L);

                HistoryEntry ent = null;

                Logger.debug("FrequentlyVisitRemind",
                        "begin getMostVisitedUrlAndFromLimit result------------------------------------------------------------");

                for (int i = 0; i < result.size(); i++) {
                    ent = result.get(i);

                    Logger.debug("FrequentlyVisitRemind", "url=" + ent.getUrl() + ", count=" + ent.getVisitCount());
                }

                Logger.debug("FrequentlyVisitRemind",
                        "end----------------------------------------------------------------------------");

                // Filtering runs inside the lock, so a concurrent shouldRemind waits until the
                // whole new list is built and never sees a half-built one.
                synchronized (FrequentlyVisitRemind.this) {
                    remindUrls = filterVisits(result);

                    Logger.debug("FrequentlyVisitRemind",
                            "begin filter result------------------------------------------------------------");

                    for (int i = 0; i < remindUrls.size(); i++) {
                        Logger.debug("FrequentlyVisitRemind", remindUrls.get(i));
                    }

                    Logger.debug("FrequentlyVisitRemind",
                            "end----------------------------------------------------------------------------");
                }
            }
        });
    }

    public boolean shouldRemind(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }

        boolean haveUrl = false;

        synchronized (this) {
            if (remindUrls != null) {
                haveUrl = remindUrls.contains(url);
            }
        }

        return haveUrl;
    }

    /**
     * Logical AND over the chain that stops at the first rejecting filter; an empty chain accepts
     * every entry.
     */
    private boolean passesFilters(HistoryEntry entry, List<IFilter> filters) {

        boolean passed = true;

        for (int i = 0; i < filters.size(); i++) {
            IFilter filter = filters.get(i);

            if (!filter.accept(entry)) {
                passed = false;
                break;
            }
        }

        return passed;
    }

    /**
     * load refreshes a filter's state before a filtering pass, and accept decides for a single
     * history entry.
     */
    interface IFilter {
        void load();

        boolean accept(HistoryEntry entry);
    }

    /**
     * Order matters because evaluation stops at the first rejection; all filters are loaded once
     * here before the first use.
     */
    private List<IFilter> initFilters(Context context) {
        filters.add(new VisitCountFilter(this, context));
        filters.add(new UrlCheckFilter(this, context));
        filters.add(new UrlSchemeFilter(this, context));
        filters.add(new LastRemindFilter(this, context));
        filters.add(new AddedShortcutFilter(this, context));

        loadFilters();

        return filters;
    }

    private void loadFilters() {
        for (int i = 0; i < filters.size(); i++) {
            IFilter filter = filters.get(i);

            filter.load();
        }
    }

    /**
     * A filter that throws drops only that entry; the remaining entries are still checked.
     */
    private List<String> filterVisits(Vector<HistoryEntry> visits) {
        
        List<String> result = new ArrayList<String>();
        HistoryEntry entry = null;
        
        for (int i = 0; i < visits.size(); i++) {
            entry = visits.get(i);
            
            try {
                if (passesFilters(entry, filters)) {
                    result.add(entry.getUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public void notify(NotificationType type, Object key, Object value) {
        // The key is expected to be the set name as a String.
        if (type == NotificationType.TYPE_SET_CHANGE) {
            String setName = (String) key;
            
            if (setName.equals("record_count") || setName.equals("record_count")) {
                // loadFilters runs on the notifying thread, and the list is then rebuilt on a
                // background task.
                loadFilters();
                loadRecentVisits(context);
                return;
            }

            if (setName.equals("last_visit_lists") || setName.equals("add_shortcut_flag")) {
                loadFilters();
                loadRecentVisits(context);
                return;
            }
        }
    }

}
