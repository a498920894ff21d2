/*
 * Receives a channel's news items from SDKNewsManager and relays them to the detail page. onStart
 * sends JSON for an empty list to the page callback right away. onItems records each item's
 * channel, persists that map, schedules the page update on the UI thread, and then adds the items
 * with their sub-items to the view. onResult ignores its arguments.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnEurocpuData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class NewsDetailView$10 implements SDKNewsManager$OnEurocpuData {
    final NewsDetailView outerView;
    final String channel;
    final String rawCallback;
    
    NewsDetailView$10(NewsDetailView view, String channel, String rawCallback) {
        this.outerView = view;
        this.channel = channel;
        this.rawCallback = rawCallback;
    }
    
    @Override
    public void onResult(String tag, String errorMessage) {
    }
    
    @Override
    public void onItems(String tag, List<NewsItem> items) {
        // Any delivered batch marks the first page as done, including an empty one.
        this.outerView.isFirstPage = false;
        for (int index = 0; index < items.size(); index++) {
            NewsItem item = items.get(index);
            // The first channel wins: an id already in the map keeps its stored channel, and null
            // items are skipped.
            if (!(item == null || this.outerView.cachedTypeMap.containsKey(item.getContentId()))) {
                this.outerView.cachedTypeMap.put(item.getContentId(), this.channel);
            }
        }
        this.outerView.saveTypeCache();
        // The tag given to onItems becomes the JavaScript function name for the rendered list,
        // whereas onStart uses the stored callback string.
        ThreadUtils.runOnUiThread(new NewsDetailView$10$1(this, items, tag));
        NewsDetailView.addNewsWithSubItems(this.outerView, items);
    }
    
    @Override
    public void onStart() {
        // If JSON can be built for an empty list, the page is called with it before any items
        // exist.
        JSONObject json = SDKNewsManager.buildNewsListJson(new ArrayList());
        if (json != null) {
            String jsonEscaped = NewsDetailView.escapeJsonString(json.toString());
            String jsBridge = "javascript:" + this.rawCallback + "(" + jsonEscaped + ")";
            if (this.outerView.webView != null) {
                this.outerView.webView.loadUrl(jsBridge);
            }
        }
    }
}
