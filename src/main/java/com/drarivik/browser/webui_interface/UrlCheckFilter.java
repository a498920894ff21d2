/*
 * Passes pages whose URL has a host.
 */
package com.drarivik.browser.webui_interface;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.drarivik.browser.model.impl.HistoryEntry;

class UrlCheckFilter implements FrequentlyVisitRemind.IFilter {
    final FrequentlyVisitRemind owner;
    final Context context;

    UrlCheckFilter(FrequentlyVisitRemind owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void load() {
    }

    @Override
    public boolean accept(HistoryEntry entry) {
        // The null check comes before parsing; a URL such as "about:blank" or a bare path has no
        // host and is refused.
        return entry.getUrl() != null && !TextUtils.isEmpty(Uri.parse(entry.getUrl()).getHost());
    }
}
