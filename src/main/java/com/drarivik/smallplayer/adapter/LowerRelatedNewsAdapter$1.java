/*
 * Replaces the data of a LowerRelatedNewsAdapter: clears its current news list and read ids, then
 * takes the given list as its own and refreshes the view.
 */
package com.drarivik.smallplayer.adapter;

import java.util.ArrayList;

class LowerRelatedNewsAdapter$1 implements Runnable {
    final LowerRelatedNewsAdapter adapter;
    final ArrayList newList;

    LowerRelatedNewsAdapter$1(LowerRelatedNewsAdapter adapter, ArrayList arraylist) {
        this.adapter = adapter;
        newList = arraylist;
    }

    @Override
    public void run() {
        if (adapter.newsList != null) {
            adapter.newsList.clear();
        }
        if (adapter.readIds != null) {
            adapter.readIds.clear();
        }
        // The adapter holds this very list from now on, so later changes to it show up in the
        // adapter.
        adapter.newsList = newList;
        adapter.notifyDataSetChanged();
    }
}
