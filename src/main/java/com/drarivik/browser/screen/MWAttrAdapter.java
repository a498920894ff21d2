/*
 * RecyclerView adapter over a list of name and value attribute items. It creates one holder per
 * row from mw_attr_item and either fills or blanks the two text views depending on the item's
 * value. A null list gives no rows.
 */
package com.drarivik.browser.screen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.assistant.R;
import com.drarivik.browser.bean.MWAttrItem;

import java.util.List;

class MWAttrAdapter extends RecyclerView.Adapter {

	private List<MWAttrItem> attrs;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast to MWAttrViewHolder holds.
        bindHolder((MWAttrViewHolder) holder, position);
    }

    public MWAttrAdapter(List<MWAttrItem> item) {
		this.attrs = item;
	}

	public MWAttrViewHolder createHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.mw_attr_item, parent, false);
		MWAttrViewHolder vh = new MWAttrViewHolder(this, v);
		return vh;
	}

	/**
	 * Text is filled only when the value is neither empty nor "0", else cleared; a null value throws here.
	 */
	public void bindHolder(MWAttrViewHolder holder, int position) {
        String attrValue = attrs.get(position).getAttrValue();
        if(!(attrValue.equals("") || attrValue.equals("0"))) {
            holder.nameView.setText(attrs.get(position).getAttrName());
            holder.valueView.setText(attrs.get(position).getAttrValueString());
        } else {
            // Blanking rather than skipping keeps a recycled holder from showing a previous item's
            // text.
            holder.nameView.setText("");
            holder.valueView.setText("");
        }
	}

	@Override
	public int getItemCount() {
		return attrs == null ? 0 : attrs.size();
	}

}
