package com.drarivik.browser.model.impl;

import android.graphics.Bitmap;

/** A history (or suggestion) row: page, icon, visit count and last visit; kind, creation time, id,
 * tag and source are what the suggestion builder passes and nothing reads. */
public class HistoryEntry {
    private final String title;
    private final String url;
    private final Bitmap icon;
    private final int visits;
    private final long date;

    public HistoryEntry(String title, String url, Bitmap icon, int type, int visits, long date,
            long created, int id, String tag, int source) {
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.visits = visits;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getVisitCount() {
        return visits;
    }

    public int getVisits() {
        return visits;
    }

    public long getDate() {
        return date;
    }
}
