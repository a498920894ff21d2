package com.drarivik.browser.model;

import android.graphics.Bitmap;

/** One visited page as the history list shows it; date is the visit time as text. */
public class History {
    public long id;
    public String date;
    public String title;
    public String url;
    public Bitmap icon;

    public History(long id, String date, String title, String url, Bitmap icon) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.url = url;
        this.icon = icon;
    }
}
