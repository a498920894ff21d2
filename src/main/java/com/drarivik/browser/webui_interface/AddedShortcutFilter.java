/*
 * Passes pages not yet added to the desktop (add_shortcut_flag).
 */
package com.drarivik.browser.webui_interface;

import android.content.Context;

import com.drarivik.browser.model.impl.HistoryEntry;

import java.util.HashSet;
import java.util.Set;

class AddedShortcutFilter implements FrequentlyVisitRemind.IFilter {
    final FrequentlyVisitRemind owner;
    final Context context;
    /**
     * Empty until load runs, so accept passes every page before then; load replaces the set rather
     * than merging.
     */
    Set<String> added = new HashSet<String>();

    AddedShortcutFilter(FrequentlyVisitRemind owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void load() {
        // A missing key yields the empty default, so every page passes; accept matches the exact
        // URL string.
        added = new HashSet<String>(RemindPrefs.get(context).getStringSet("add_shortcut_flag", new HashSet<String>()));
    }

    @Override
    public boolean accept(HistoryEntry entry) {
        return !added.contains(entry.getUrl());
    }
}
