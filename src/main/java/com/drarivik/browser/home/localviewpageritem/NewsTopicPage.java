package com.drarivik.browser.home.localviewpageritem;

import android.content.Context;
import android.widget.FrameLayout;

import com.drarivik.browser.MainController;
import com.drarivik.browser.news.FromPage;
import com.drarivik.browser.news.NewsDetailView;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.NewsWebView;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnEurocpuData;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A home page that shows one news topic: the topic's page in a web view whose script reaches the
 * browser through NewsTopicPage$JSInterface ("news", as on the news detail page). The JSInterface
 * and the download listener NewsTopicPage$7 are top-level files, so this class holds no anonymous
 * class past $6.
 */
public class NewsTopicPage extends FrameLayout {
    final NewsItem currentNews;
    /** Where a news opened from this page comes from, as a detail page reads it. */
    final HashMap<String, String> topicInfo = new HashMap<String, String>();
    /** The topic's news, as the topic's feed lists them. */
    final List<NewsItem> newsItems = new ArrayList<NewsItem>();
    NewsWebView webView;

    public NewsTopicPage(Context context, NewsItem topic) {
        super(context);
        currentNews = topic;
        topicInfo.put("from", FromPage.subject.name());
        topicInfo.put("column", topic.getTitle());
        webView = new NewsWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new NewsTopicPage$JSInterface(this), "news");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the topic's page and its list of news. */
    public void load() {
        webView.loadUrl(currentNews.getUrl());
        SDKNewsManager.loadEurocupHome(currentNews.getContentId(), currentNews, new SDKNewsManager$OnEurocpuData() {
            @Override
            public void onItems(String category, List<NewsItem> items) {
                synchronized (newsItems) {
                    newsItems.clear();
                    newsItems.addAll(items);
                }
            }

            @Override
            public void onResult(String json, String url) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /** The news of the topic's list with this content id, or null. */
    NewsItem findNews(String contentId) {
        synchronized (newsItems) {
            for (NewsItem item : newsItems) {
                if (item.getContentId().equals(contentId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The text as a quoted script string, for a script call's argument. */
    String encodeForJs(String text) {
        return NewsDetailView.escapeJsonString(text);
    }

    /** The user agreed to the download the page asked for: the app is fetched and then installed. */
    void confirmAction(String url) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.url = url;
        task.visibleInList = false;
        task.notifyOnComplete = false;
        DownloadManager.getInstance().addTask(task, true, true, new NewsTopicPage$7(this), null);
    }

    /** Opens a news of the topic in the news detail page (the home's news page when it is there). */
    static void handleNewsItem(NewsItem item, HashMap<String, String> topicInfo) {
        if (item == null) {
            return;
        }
        item.setDetailFrom(FromPage.subject.name());
        if (MainController.newsListView != null && MainController.newsListView.getParentView() != null) {
            MainController.newsListView.getParentView().showNews(item, new HashMap<String, String>(topicInfo), null, 0, 0, 0);
        } else {
            LockNewsDetailActivity.launchFromHome(BrowserActivity.getInstance(), item.getNews());
        }
    }
}
