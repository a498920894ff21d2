package com.drarivik.browser.home.localviewpageritem;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.NewsManager;
import com.drarivik.browser.news.sdk.SDKNewsManager;

import java.io.IOException;

/**
 * The script bridge of a NewsTopicPage ("news"). Its tasks are the NewsTopicPage$JSInterface$N
 * files, so this class holds no anonymous class (lambdas only).
 */
class NewsTopicPage$JSInterface {
    final NewsTopicPage this$0;

    NewsTopicPage$JSInterface(NewsTopicPage page) {
        this$0 = page;
    }

    /** Asks the user before the app at the url is downloaded. */
    @JavascriptInterface
    public void download(String url) {
        ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$1(this, url));
    }

    /** The topic's own news, as JSON, to the page's callback. */
    @JavascriptInterface
    public void getNewsInfo(String callback) {
        ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$2(this, this$0.currentNews.toJson(), callback));
    }

    /** The topic's feed, as the news server sends it, to the page's callback. */
    @JavascriptInterface
    public void getEuroCup_RenderHTML(String callback) {
        SDKNewsManager.loadEurocupHome(callback, this$0.currentNews, new NewsTopicPage$JSInterface$3(this));
    }

    /** Opens a page of the topic page's own origin in its web view. */
    @JavascriptInterface
    public void loadUrl(String url) {
        if (sameOrigin(url)) {
            ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$4(this, url));
        }
    }

    /** The text of a url of the topic page's own origin to the page's callback ("" when it fails). */
    @JavascriptInterface
    public void httpGet(String url, String callback) {
        final NewsTopicPage$JSInterface$5 listener = new NewsTopicPage$JSInterface$5(this, callback);
        if (!sameOrigin(url)) {
            listener.onError(new IOException(url));
            return;
        }
        NewsManager.getInstance().requestUrl(url, result -> {
            if (result == null) {
                listener.onError(new IOException(url));
            } else {
                listener.onSuccess(result);
            }
        });
    }

    /** Whether the url has the scheme, host and port of the topic's page. */
    private boolean sameOrigin(String url) {
        Uri page = Uri.parse(this$0.currentNews.getUrl());
        Uri other = Uri.parse(url);
        return TextUtils.equals(page.getScheme(), other.getScheme()) && TextUtils.equals(page.getHost(), other.getHost())
                && page.getPort() == other.getPort();
    }

    /** Refreshes the home page. */
    @JavascriptInterface
    public void refresh() {
        ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$6(this));
    }

    /** Reports an event with its values, a JSON array of name, value, name, value... */
    @JavascriptInterface
    public void reportToInfoc(String tableName, String valuesJson, boolean realTime) {
        ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$7(this, valuesJson, realTime, tableName));
    }

    /** Opens the news' source page in a tab. */
    @JavascriptInterface
    public void openTab(String url, String title) {
        ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$8(this, url, title));
    }

    @JavascriptInterface
    public void showDetail(String contentId) {
        NewsItem item = this$0.findNews(contentId);
        if (item != null) {
            ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$9(this, item));
        }
    }

    @JavascriptInterface
    public void showDetailWithExtra(String contentId, String extra) {
        NewsItem item = this$0.findNews(contentId);
        if (item != null) {
            ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$10(this, item));
        }
    }

    @JavascriptInterface
    public void showTopicDetail(String contentId) {
        NewsItem item = this$0.findNews(contentId);
        if (item != null) {
            item.setParentContentId(this$0.currentNews.getContentId());
            ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$11(this, item));
        }
    }
}
