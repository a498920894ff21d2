/*
 * Holds the list, item height and header flag that the adapter reads while showing multi-select
 * state.
 */
package com.drarivik.base.app;

import android.content.Context;
import android.widget.AbsListView;

/** The multi-select state of a bookmark or history list that MultiSelectCountAdapter shows. */
public class MultipleSelectBookAndHistoryHelper {
    final Context context;
    final AbsListView listView;
    final int itemHeight;
    private final boolean headerItem;

    public MultipleSelectBookAndHistoryHelper(Context context, AbsListView listView, int itemHeight, boolean headerItem) {
        this.context = context;
        this.listView = listView;
        this.itemHeight = itemHeight;
        this.headerItem = headerItem;
    }

    public int getTotalCount() {
        // Counts every position the list's adapter reports; the header flag is kept separately in
        // hasHeaderItem.
        return listView.getCount();
    }

    public boolean hasHeaderItem() {
        return headerItem;
    }
}
