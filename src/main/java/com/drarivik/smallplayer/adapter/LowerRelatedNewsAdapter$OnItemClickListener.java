package com.drarivik.smallplayer.adapter;

import com.drarivik.browser.news.NewsItem;

/**
 * Desc:相关新闻适配器列表点击事件的回调监听器.
 */
public interface LowerRelatedNewsAdapter$OnItemClickListener {

    /**
     * Item点击回调
     */
    void onItemClick(NewsItem news, int position);

}
