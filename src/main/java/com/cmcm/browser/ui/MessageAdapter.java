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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createMessageViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessageViewHolder((MessageViewHolder) holder, position);
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cell_message, null);
        return new MessageViewHolder(activity, view);
    }

    public void bindMessageViewHolder(MessageViewHolder holder, int position) {
        // The bounds check leaves the row untouched when position is not a valid index into the current
        // list.
        if (activity.messages.size() > position) {

            holder.titleText.setText(activity.messages.get(position).getTitle());
            holder.summaryText.setText(activity.messages.get(position).getSummary());
            // The holder's own Calendar is passed in and overwritten by formatTime on each bind.
            holder.timeText.setText(activity.formatTime(holder.calendar, activity.messages.get(position).getTime()));

            // Read titles use the lighter grey and unread titles the near-black colour; the row's
            // click listener captures position.
            if (activity.messages.get(position).isRead()) {
                holder.titleText.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.titleText.setTextColor(Color.parseColor("#2D2D2D"));
            }
            ((View) holder.titleText.getParent()).setOnClickListener(new ItemClickListener(MessageAdapter.this, position));
        }
    }

    @Override
    public int getItemCount() {
        return activity.messages.size();
    }
}
