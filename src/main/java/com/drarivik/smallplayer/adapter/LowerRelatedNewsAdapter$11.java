/*
 * Asks the adapter to load more comments when the view is clicked.
 */
package com.drarivik.smallplayer.adapter;

import android.view.View;

class LowerRelatedNewsAdapter$11 implements android.view.View.OnClickListener {
    final LowerRelatedNewsAdapter adapter;

    LowerRelatedNewsAdapter$11(LowerRelatedNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.loadMoreComments();
    }
}
