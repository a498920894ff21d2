/*
 * Keeps one row's child views for DefaultBrowserAdapter so a recycled row is rebound without
 * looking its views up again.
 */
package com.drarivik.browser.screen;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

 class DefaultBrowserViewHolder {

    LinearLayout container;
    ImageView iconView;
    TextView nameView;
    TextView summaryView;
    final SettingDefaultBrowserActivity activity;

    DefaultBrowserViewHolder(SettingDefaultBrowserActivity activity)
    {
        this.activity=activity;
    }
}
