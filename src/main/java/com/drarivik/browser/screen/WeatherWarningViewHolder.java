/*
 * Caches a warning card's four views; it is stored as the card view's tag.
 */
package com.drarivik.browser.screen;

import android.widget.ImageView;
import android.widget.TextView;

final class WeatherWarningViewHolder {

    public TextView titleView;
    public TextView descriptionView;
    public ImageView iconView;
    public TextView timeView;
}
