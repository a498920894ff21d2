/*
 * List adapter for push messages that works together with PushMessageFragment. The fragment
 * decides which messages are kept, creates each row view with its holder, binds each message and
 * receives check-box clicks, while the adapter owns the filtered list. setMessages refills that
 * list and refreshes the list only when the list view is already shown or may be made visible.
 */
package com.drarivik.browser.screen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarivik.browser.service.message.PushMessage;

import java.util.ArrayList;
import java.util.List;

class PushMessageAdapter extends BaseAdapter {


    /**
     * Package-visible because PushMessageDismissCallback removes entries from this list directly.
     */
    List<PushMessage> messages = new ArrayList<PushMessage>();
    final  PushMessageFragment fragment;

    PushMessageAdapter(PushMessageFragment fragment) {
        this.fragment=fragment;
        // The list is filled at construction, so the fragment's messageManager and listView must
        // already be set.
        setMessages(fragment.messageManager.getMessages());
    }

    public void setMessages(List<PushMessage> messages) {
        // The list is cleared first so filterValidMessages fills it afresh instead of appending.
        this.messages.clear();
        fragment.filterValidMessages(messages, this.messages);

        // While the list view is hidden, the data is replaced but nothing is shown until the
        // fragment has loaded and is not busy; the early return also skips notifyDataSetChanged.
        if (fragment.listView.getVisibility() == View.GONE) {
            if (!fragment.loaded || fragment.isBusy()) {
                return;
            }
            fragment.listView.setVisibility(View.VISIBLE);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public PushMessage getMessage(int position) {
        // A negative or too large position yields null, which PushMessageItemClickListener checks
        // before use.
        if (messages == null || position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    public int indexOfMessage(PushMessage msg) {
        // Returns -1 when the message is not in the filtered list; matching uses equals.
        return messages.indexOf(msg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushMessageViewHolder holder = null;
        if (convertView == null) {
            convertView =fragment. createItemView();
            // createItemView must set a PushMessageViewHolder as the row's tag; the click listener
            // and flip-view registration happen once per new row, not on reuse.
            holder = (PushMessageViewHolder) convertView.getTag();
            holder.checkBox.setOnClickListener(fragment);
            fragment.rotateViews.add(holder.flipView);
        } else {
            holder = (PushMessageViewHolder) convertView.getTag();
        }

        // The flip view's index is reset on each bind because a recycled row may have shown
        // another position.
        holder.flipView.setIndex(position);
        PushMessage msg =this. getMessage(position);
        fragment.bindItem(msg, position, holder);
        return convertView;

    }
}
