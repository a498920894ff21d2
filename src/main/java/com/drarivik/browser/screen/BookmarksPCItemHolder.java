/*
 * Plain holder that keeps one row's icon, title and subtitle views together with its adapter; it
 * has no behaviour beyond storing them.
 */
package com.drarivik.browser.screen;

import android.widget.ImageView;
import android.widget.TextView;

class BookmarksPCItemHolder {

    final BookmarksPCAdapter adapter;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;

    public BookmarksPCItemHolder(BookmarksPCAdapter adapter, ImageView iconView, TextView titleView, TextView subtitleView) {
        this.adapter = adapter;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
