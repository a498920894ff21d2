package com.drarivik.browser.news;

import com.drarivik.browser.news.NewsDetailView.JSInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshRelatedTask implements Runnable {
    final JSInterface jsInterface;

    RefreshRelatedTask(JSInterface jSInterface) {
        this.jsInterface = jSInterface;
    }

    @Override
    public void run() {
        NewsDetailView.refreshNewsItem(this.jsInterface.newsView, this.jsInterface.newsView.currentNews, true);
        if (this.jsInterface.newsView.visibleNewsList != null) {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < this.jsInterface.newsView.visibleNewsList.size(); i++) {
                NewsItem newsItem = (NewsItem) this.jsInterface.newsView.visibleNewsList.get(i);
                newsItem.setSourceId(this.jsInterface.newsView.currentNews.getContentId());
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray2 = new JSONArray(newsItem.getImageList());
                try {
                    jSONObject.put("image_list", jSONArray2);
                    jSONObject.put("aid", newsItem.getId());
                    jSONObject.put("title", newsItem.getTitle());
                    jSONObject.put("source", newsItem.getSource());
                    jSONArray.put(jSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String str = "javascript:__ksnews_callback_hot_recomd_list(" + NewsDetailView.escapeJsonString(jSONArray.toString()) + ")";
            if (this.jsInterface.newsView.isWebViewReady()) {
                this.jsInterface.newsView.webView.loadUrl(str);
            }
        }
    }
}
