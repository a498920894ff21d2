/*
 * Callback for clicks on a row of the full-screen related news list.
 */
package com.drarivik.smallplayer.adapter;

import com.drarivik.browser.news.NewsItem;

public interface FullRelatedNewsAdapter$OnItemClickListener {

    /**
     * Item点击回调
     */
    void onItemClick(NewsItem news, int position);

}
