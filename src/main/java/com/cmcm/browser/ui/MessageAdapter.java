/*
 * Feeds the activity's shared messages list to the message list view. onCreateViewHolder and
 * onBindViewHolder delegate to createMessageViewHolder and bindMessageViewHolder, and getItemCount
 * reports the list size. Every bind
 * reads the list again, so a reload that replaces messages shows up on the next bind.
 */
package com.cmcm.browser.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.assistant.R;

class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final MessageCenterActivity activity;

    MessageAdapter(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createMessageViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder iv, int i) {
        bindMessageViewHolder((MessageViewHolder) iv, i);
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cell_message, null);
        return new MessageViewHolder(activity, view);
    }

    public void bindMessageViewHolder(MessageViewHolder iv, int i) {
        // The bounds check leaves the row untouched when i is not a valid index into the current
        // list.
        if (activity.messages.size() > i) {

            iv.titleText.setText(activity.messages.get(i).getTitle());
            iv.summaryText.setText(activity.messages.get(i).getSummary());
            // The holder's own Calendar is passed in and overwritten by formatTime on each bind.
            iv.timeText.setText(activity.formatTime(iv.calendar, activity.messages.get(i).getTime()));

            // Read titles use the lighter grey and unread titles the near-black colour; the row's
            // click listener captures i.
            if (activity.messages.get(i).isRead()) {
                iv.titleText.setTextColor(Color.parseColor("#999999"));
            } else {
                iv.titleText.setTextColor(Color.parseColor("#2D2D2D"));
            }
            ((View) iv.titleText.getParent()).setOnClickListener(new ItemClickListener(MessageAdapter.this, i));
        }
    }

    @Override
    public int getItemCount() {
        return activity.messages.size();
    }
}
