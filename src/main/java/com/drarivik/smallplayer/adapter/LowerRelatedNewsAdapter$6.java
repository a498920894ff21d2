/*
 * Forwards a related news row click to the adapter's item listener with the news and position
 * captured at bind time.
 */
package com.drarivik.smallplayer.adapter;

import android.view.View;

import com.drarivik.browser.news.NewsItem;

class LowerRelatedNewsAdapter$6 implements android.view.View.OnClickListener {
    final LowerRelatedNewsAdapter adapter;
    final NewsItem news;
    final int position;

    LowerRelatedNewsAdapter$6(LowerRelatedNewsAdapter adapter, NewsItem newsitem, int i) {
        this.adapter = adapter;
        news = newsitem;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // The listener may be unset, for example after release, so the click is then dropped.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(news, position);
        }
    }
}
