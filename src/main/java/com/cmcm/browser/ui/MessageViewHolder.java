/*
 * Holds the views of one cell_message row, looked up once when the holder is created. It also
 * holds a Calendar created per holder, so formatTime can reuse it on every bind instead of
 * allocating a new one.
 */
package com.cmcm.browser.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmcm.assistant.R;

import com.drarivik.base.ui.AsyncImageView;

import java.util.Calendar;

class MessageViewHolder extends RecyclerView.ViewHolder {

    final MessageCenterActivity activity;
    AsyncImageView icon;
    TextView titleText;
    TextView summaryText;
    TextView timeText;
    Calendar calendar;

    MessageViewHolder(MessageCenterActivity activity, View view) {
        super(view);
        this.activity = activity;
        this.icon = (AsyncImageView) view.findViewById(R.id.icon);
        this.titleText = (TextView) view.findViewById(R.id.title);
        this.summaryText = (TextView) view.findViewById(R.id.summary);
        this.timeText = (TextView) view.findViewById(R.id.time);
        this.calendar = Calendar.getInstance();
    }
}
