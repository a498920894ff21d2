/*
 * Releases a LowerRelatedNewsAdapter: drops the item listener, empties its news list and refreshes
 * the view.
 */
package com.drarivik.smallplayer.adapter;

class LowerRelatedNewsAdapter$7 implements Runnable {
    final LowerRelatedNewsAdapter adapter;

    LowerRelatedNewsAdapter$7(LowerRelatedNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.setOnItemClickListener((LowerRelatedNewsAdapter$OnItemClickListener) null);
        // The list is cleared and set to null only when it holds items.
        if (adapter.newsList != null && !adapter.newsList.isEmpty()) {
            adapter.newsList.clear();
            adapter.newsList = null;
        }
        adapter.notifyDataSetChanged();
    }
}
