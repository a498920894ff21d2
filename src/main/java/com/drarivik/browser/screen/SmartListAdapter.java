/*
 * Inflates the fragment's itemLayoutId rows and binds each one to its item through a holder kept
 * as the row's tag, reusing rows that carry one. The fragment is the click listener. The host
 * activity is the long-click listener when it implements that interface.
 */
package com.drarivik.browser.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarivik.base.ui.ViewHolderBase;

import java.util.List;

/** Rows of a SmartListFragment: the fragment's row layout, bound through its view holders. */
public class SmartListAdapter extends BaseAdapter {
    /**
     * The list passed in is read on every call, so changes to it show after notifyDataSetChanged.
     */
    final List items;
    final SmartListFragment fragment;

    public SmartListAdapter(List items, SmartListFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data = items.get(position);
        ViewHolderBase holder = convertView == null ? null : (ViewHolderBase) convertView.getTag();
        if (holder == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(fragment.itemLayoutId, parent, false);
            // hostActivity is set in the fragment's onCreateView, so rows built before that get no
            // long-click listener.
            View.OnLongClickListener longClickListener = fragment.hostActivity instanceof View.OnLongClickListener
                    ? (View.OnLongClickListener) fragment.hostActivity : null;
            holder = fragment.createViewHolder(convertView, fragment, longClickListener, data);
        }
        holder.bind(data, position);
        return convertView;
    }
}
