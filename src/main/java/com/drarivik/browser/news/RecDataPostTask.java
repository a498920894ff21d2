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
        JSONArray jSONArray = new JSONArray();
        for (int i = 0; i < this.recList.size(); i++) {
            NewsItem newsItem = (NewsItem) this.recList.get(i);
            newsItem.setSourceId(this.owner.requestUrl);
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray2 = new JSONArray(newsItem.getImageList());
            try {
                jSONObject.put("image_list", jSONArray2);
                jSONObject.put("aid", newsItem.getContentId());
                jSONObject.put("title", newsItem.getTitle());
                jSONObject.put("source", newsItem.getSource());
                jSONArray.put(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String script = "javascript:__ksnews_callback_hot_recomd_list(" + NewsDetailView.escapeJsonString(jSONArray.toString()) + ")";
        if (this.owner.newsView.isWebViewReady()) {
            this.owner.newsView.webView.loadUrl(script);
        }
    }
}
