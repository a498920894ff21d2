/*
 * Plain data for one recommended site: title, URL, optional icon bitmap and a sort order; toString
 * returns them as Title, Url and Icon text.
 */
package com.drarivik.browser.screen;

import android.graphics.Bitmap;

public  class RecommendUrlItem {
    public String title;
    public String url;
    public android.graphics.Bitmap icon;
    public int sortOrder;
    final RecommendAddURLFragment fragment;
    public RecommendUrlItem(RecommendAddURLFragment fragment)
    {
        this.fragment=fragment;
    }
    @Override
    public String toString() {
        return "Title:" + title + " Url:" + url + " Icon:" + icon;
    }
}
