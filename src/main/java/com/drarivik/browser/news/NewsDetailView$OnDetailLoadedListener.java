/*
 * Callbacks that report how a news detail load went: failure, the detail text, related items, and
 * completion.
 */
package com.drarivik.browser.news;

import java.util.List;

public interface NewsDetailView$OnDetailLoadedListener {
    void onDetailFailed();

    void onDetailLoaded(String detail);

    void onRelatedLoaded(List<NewsItem> related);

    void onLoaded();
}
