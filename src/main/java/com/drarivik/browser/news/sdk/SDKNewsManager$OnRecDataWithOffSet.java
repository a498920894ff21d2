/*
 * Callback that delivers a list of items together with an offset string, or reports that there are
 * none.
 */
package com.drarivik.browser.news.sdk;

import com.drarivik.browser.news.NewsItem;

import java.util.List;

public interface SDKNewsManager$OnRecDataWithOffSet {
    void onEmpty();

    void onRecLoadedWithOffset(List<NewsItem> list, String offset);
}
