/*
 * Re-renders the current news and, if a recommended list was stored earlier, sends it again to the
 * page's __ksnews_callback_hot_recomd_list function in the same JSON shape that RecDataPostTask
 * uses.
 */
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
        // With a null visibleNewsList, only the render above happens.
        if (this.jsInterface.detailView.visibleNewsList != null) {
            JSONArray newsList = new JSONArray();
            for (int i = 0; i < this.jsInterface.detailView.visibleNewsList.size(); i++) {
                NewsItem newsItem = (NewsItem) this.jsInterface.detailView.visibleNewsList.get(i);
                // Source ids are set to the current article's content id, not the request URL that
                // RecDataPostTask used; currentNews must be non-null whenever the list is.
                newsItem.setSourceId(this.jsInterface.detailView.currentNews.getContentId());
                JSONObject newsJson = new JSONObject();
                JSONArray imageList = new JSONArray(newsItem.getImageList());
                // An item whose put throws is skipped, and the others are still sent.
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
            // The script is loaded only while the WebView is ready.
            if (this.jsInterface.detailView.isWebViewReady()) {
                this.jsInterface.detailView.webView.loadUrl(script);
            }
        }
    }
}
