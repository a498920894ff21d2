/*
 * Finds an attribute row's name and value text views once when created, so the adapter's
 * bindHolder can write into them directly; it also keeps its adapter.
 */
package com.drarivik.browser.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmcm.assistant.R;

class MWAttrViewHolder extends RecyclerView.ViewHolder {

	TextView nameView;
    TextView valueView;

    final MWAttrAdapter adapter;
    public MWAttrViewHolder(MWAttrAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView)itemView.findViewById(R.id.tv_name);
        valueView = (TextView)itemView.findViewById(R.id.tv_value);
    }
}
