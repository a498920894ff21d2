/*
 * Listener for list refresh and load-more outcomes. Each method passes back a caller-supplied ext
 * object, and SDKNewsManagerClosure8 answers a load-more with either onMoreLoaded or onMoreFailed.
 */
package com.drarivik.browser.news.sdk;

import com.drarivik.browser.news.NewsItem;

import java.util.List;

public interface SDKNewsManager$OnNewsData {
    void onCancelled(Object ext);

    void onMoreFailed(Object ext);

    void onMoreLoaded(List<NewsItem> list, Object ext);

    void onRefreshFailed(Object ext);

    void onRefreshed(List<NewsItem> list, Object ext);

    void onRefreshedFlagLast(List<NewsItem> list, boolean flag, Object ext);

    void onRefreshedWithFlag(List<NewsItem> list, Object ext, boolean flag);
}
