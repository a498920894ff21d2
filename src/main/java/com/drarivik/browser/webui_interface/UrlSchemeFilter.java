/*
 * Passes web pages only (http and https).
 */
package com.drarivik.browser.webui_interface;

import android.content.Context;

import com.drarivik.browser.model.impl.HistoryEntry;

class UrlSchemeFilter implements FrequentlyVisitRemind.IFilter {
    final FrequentlyVisitRemind owner;
    final Context context;

    UrlSchemeFilter(FrequentlyVisitRemind owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Holds no state, so loading does nothing.
     */
    @Override
    public void load() {
    }

    @Override
    public boolean accept(HistoryEntry entry) {
        String url = entry.getUrl().toLowerCase();
        return url.startsWith("http://") || url.startsWith("https://");
    }
}
