package com.drarivik.browser.enter;

import android.graphics.Bitmap;

import com.drarivik.browser.model.impl.HistoryEntry;

/** A card of the entry page: a visited page or a quick-access site (type 5), with its icon. */
public class HomeCard {
    public int type;
    public int color;
    public String title;
    public Bitmap icon;
    private String url;

    public HomeCard() {
    }

    public HomeCard(HistoryEntry entry) {
        this.title = entry.getTitle();
        this.url = entry.getUrl();
        this.icon = entry.getIcon();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
