/*
 * Holds one push message row's views, including the selection check box and the flip view that the
 * adapter indexes by position.
 */
package com.drarivik.browser.screen;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.browser.view.RotateYView;

// Item View Holder
final class PushMessageViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public ImageView iconView;
    public CheckBox checkBox;
    public RotateYView flipView;
}
