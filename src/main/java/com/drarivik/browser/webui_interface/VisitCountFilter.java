/*
 * Passes pages visited at least record_count times.
 */
package com.drarivik.browser.webui_interface;

import android.content.Context;

import com.drarivik.browser.model.impl.HistoryEntry;

class VisitCountFilter implements FrequentlyVisitRemind.IFilter {
    final FrequentlyVisitRemind owner;
    final Context context;
    /**
     * Zero until load runs, so before then any entry with a count of zero or more passes.
     */
    int minCount;

    VisitCountFilter(FrequentlyVisitRemind owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void load() {
        // Read again on every load, so a changed record_count takes effect on the next pass;
        // exactly minCount visits passes.
        minCount = RemindPrefs.get(context).getInt("record_count", 5);
    }

    @Override
    public boolean accept(HistoryEntry entry) {
        return entry.getVisitCount() >= minCount;
    }
}
