package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshRelatedTask implements Runnable {
    final JSInterface jsInterface;

    RefreshRelatedTask(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        NewsDetailView.renderNews(this.jsInterface.detailView, this.jsInterface.detailView.currentNews, true);
        if (this.jsInterface.detailView.visibleNewsList != null) {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < this.jsInterface.detailView.visibleNewsList.size(); i++) {
                NewsItem newsItem = (NewsItem) this.jsInterface.detailView.visibleNewsList.get(i);
                newsItem.setSourceId(this.jsInterface.detailView.currentNews.getContentId());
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
            if (this.jsInterface.detailView.isWebViewReady()) {
                this.jsInterface.detailView.webView.loadUrl(script);
            }
        }
    }
}
