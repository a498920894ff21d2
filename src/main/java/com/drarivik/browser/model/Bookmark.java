package com.drarivik.browser.model;

import android.graphics.Bitmap;

/** One saved bookmark as the bookmark list shows it. */
public class Bookmark {
    public long id;
    public String title;
    public String url;
    public Bitmap icon;

    public Bookmark(long id, String title, String url, Bitmap icon) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.icon = icon;
    }
}
