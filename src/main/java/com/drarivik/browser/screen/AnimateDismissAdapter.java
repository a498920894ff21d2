package com.drarivik.browser.screen;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Collection;

/**
 * Wraps a list adapter: a(positions) hands the positions to remove, highest first, to the dismiss
 * callback, which takes them out of the wrapped adapter's data.
 */
public class AnimateDismissAdapter<T> extends BaseAdapter {

    public interface OnDismissCallback {
        void onDismiss(AbsListView listView, int[] reverseSortedPositions);
    }

    private final BaseAdapter adapter;
    private final OnDismissCallback callback;
    private AbsListView listView;

    public AnimateDismissAdapter(BaseAdapter adapter, OnDismissCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void a(AbsListView listView) {
        this.listView = listView;
    }

    public void a(Collection<Integer> positions) {
        int[] sorted = new int[positions.size()];
        int i = 0;
        for (Integer position : positions) {
            sorted[i++] = position;
        }
        java.util.Arrays.sort(sorted);
        for (int j = 0; j < sorted.length / 2; j++) {
            int t = sorted[j];
            sorted[j] = sorted[sorted.length - 1 - j];
            sorted[sorted.length - 1 - j] = t;
        }
        callback.onDismiss(listView, sorted);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }
}
