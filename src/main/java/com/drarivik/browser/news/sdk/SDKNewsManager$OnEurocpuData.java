/*
 * Callback for a load, with a start stage, a raw result stage (JSON and URL) and a parsed items
 * stage.
 */
package com.drarivik.browser.news.sdk;

import com.drarivik.browser.news.NewsItem;

import java.util.List;

public interface SDKNewsManager$OnEurocpuData {
    void onItems(String rfer, List<NewsItem> newsItems);

    void onResult(String json, String url);

    void onStart();
}
