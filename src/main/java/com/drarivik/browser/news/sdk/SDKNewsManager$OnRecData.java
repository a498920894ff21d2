/*
 * Callback for a list load that either delivers items or reports that there are none.
 */
package com.drarivik.browser.news.sdk;

import com.drarivik.browser.news.NewsItem;

import java.util.List;

public interface SDKNewsManager$OnRecData {
    void onEmpty();

    void onRecLoaded(List<NewsItem> list);
}
