/*
 * Wraps a list adapter so rows can be dismissed with an animation: a(AbsListView) names the list,
 * a(positions) fades those rows out and then hands the positions, highest first, to the callback,
 * which removes them from the wrapped adapter.
 */
package com.drarivik.browser.screen;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AnimateDismissAdapter<T> extends BaseAdapter {
    /**
     * Milliseconds, used both for the fade and for the delay before the callback, so the callback
     * runs about when the fade ends.
     */
    private static final int DURATION = 300;

    public interface OnDismissCallback {
        void onDismiss(AbsListView listView, int[] reverseSortedPositions);
    }

    private final BaseAdapter adapter;
    private final OnDismissCallback callback;
    /**
     * Set by a(AbsListView). a(positions) dereferences it, so that call must come first.
     */
    private AbsListView listView;

    public AnimateDismissAdapter(BaseAdapter adapter, OnDismissCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
        // Passes the wrapped adapter's changes on, so rows removed by the callback redraw through
        // this wrapper.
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
        final List<Integer> sorted = new ArrayList<Integer>(positions);
        // Sorted highest first, so a callback that removes by index does not shift positions still
        // waiting to be removed.
        Collections.sort(sorted, Collections.<Integer>reverseOrder());
        final List<View> views = new ArrayList<View>();
        for (int pos : sorted) {
            // The child index is the position minus the first visible one; for example, position
            // 12 with 10 first visible is child 2. Off-screen rows give null and are only skipped
            // for the fade.
            View row = listView.getChildAt(pos - listView.getFirstVisiblePosition());
            if (row != null) {
                views.add(row);
                row.animate().alpha(0).setDuration(DURATION);
            }
        }
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (View row : views) {
                    // Alpha is put back because the list reuses these row views for other
                    // positions.
                    row.setAlpha(1);
                }
                int[] reverseSorted = new int[sorted.size()];
                for (int i = 0; i < reverseSorted.length; i++) {
                    reverseSorted[i] = sorted.get(i);
                }
                // Every requested position is passed, visible or not, in descending order.
                callback.onDismiss(listView, reverseSorted);
            }
        }, DURATION);
    }

    /**
     * Count, items, ids and views all come straight from the wrapped adapter.
     */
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
