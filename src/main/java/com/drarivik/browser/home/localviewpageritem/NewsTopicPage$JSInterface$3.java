/*
 * Of the three news-data callbacks, only onResult acts: it posts the category and raw JSON to the
 * UI thread, where NewsTopicPage$JSInterface$3$1 delivers them.
 */
package com.drarivik.browser.home.localviewpageritem;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnEurocpuData;

import java.util.List;

class NewsTopicPage$JSInterface$3 implements SDKNewsManager$OnEurocpuData {
    final NewsTopicPage$JSInterface jsInterface;

    NewsTopicPage$JSInterface$3(NewsTopicPage$JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onItems(String category, List<NewsItem> list) {
    }

    @Override
    public void onResult(String category, String json) {
        // The category goes into the callback slot, so it names the JavaScript function that
        // receives the JSON.
        ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$3$1(this, json, category));
    }
}
