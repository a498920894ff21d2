/*
 * Passes pages not reminded in the last 30 days (last_visit_lists).
 */
package com.drarivik.browser.webui_interface;

import android.content.Context;

import com.drarivik.browser.model.impl.HistoryEntry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

class LastRemindFilter implements FrequentlyVisitRemind.IFilter {
    /**
     * 30 × 24 × 3600 × 1000 = 2,592,000,000 ms; the 30L keeps the product in long math, as it
     * exceeds the int range.
     */
    static final long PERIOD = 30L * 24 * 3600 * 1000;
    final FrequentlyVisitRemind owner;
    final Context context;
    final Map<String, Long> reminded = new HashMap<String, Long>();

    LastRemindFilter(FrequentlyVisitRemind owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void load() {
        // Cleared first so entries dropped from the preference stop counting.
        reminded.clear();
        for (String item : RemindPrefs.get(context).getStringSet("last_visit_lists", new HashSet<String>())) {
            // Splits at the last bar, so "a|b|123" gives URL "a|b" and time 123; items with no bar
            // or a leading one are skipped, and a non-numeric time makes parseLong throw.
            int bar = item.lastIndexOf('|');
            if (bar > 0) {
                reminded.put(item.substring(0, bar), Long.parseLong(item.substring(bar + 1)));
            }
        }
    }

    @Override
    public boolean accept(HistoryEntry entry) {
        Long time = reminded.get(entry.getUrl());
        // Passes when never reminded or when the reminder is strictly older than PERIOD.
        return time == null || System.currentTimeMillis() - time > PERIOD;
    }
}
