/*
 * Converts the recommended items into a JSON array and passes it to the page's
 * __ksnews_callback_hot_recomd_list function.
 */
package com.drarivik.browser.news;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class RecDataPostTask implements Runnable {
    final RecDataCallback owner;
    final List recList;

    RecDataPostTask(RecDataCallback recDataCallback, List list) {
        this.owner = recDataCallback;
        this.recList = list;
    }

    @Override
    public void run() {
        JSONArray newsList = new JSONArray();
        for (int i = 0; i < this.recList.size(); i++) {
            NewsItem newsItem = (NewsItem) this.recList.get(i);
            // Each item gets the request URL as its source id, whether or not the page is ready.
            newsItem.setSourceId(this.owner.requestUrl);
            // Each entry holds image_list, aid, title and source; an item whose put throws is left
            // out, and the rest are still sent.
            JSONObject newsJson = new JSONObject();
            JSONArray imageList = new JSONArray(newsItem.getImageList());
            try {
                newsJson.put("image_list", imageList);
                newsJson.put("aid", newsItem.getContentId());
                newsJson.put("title", newsItem.getTitle());
                newsJson.put("source", newsItem.getSource());
                newsList.put(newsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String script = "javascript:__ksnews_callback_hot_recomd_list(" + NewsDetailView.escapeJsonString(newsList.toString()) + ")";
        // The array is always built, but it is loaded only while the WebView is ready.
        if (this.owner.newsView.isWebViewReady()) {
            this.owner.newsView.webView.loadUrl(script);
        }
    }
}
