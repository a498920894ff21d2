/*
 * Receives the article from a detail load, or the exception that ended the load.
 */
package com.drarivik.browser.news.sdk;

import com.drarivik.browser.news.NewsArticle;

public interface SDKNewsManager$OnDetailedData {
    void onDetailError(Exception exception);

    void onDetailLoaded(NewsArticle newsArticle);
}
