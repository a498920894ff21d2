package com.drarivik.browser.home.localviewpageritem;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnEurocpuData;

import java.util.List;

class NewsTopicPage$JSInterface$3 implements SDKNewsManager$OnEurocpuData {
    final NewsTopicPage$JSInterface jsInterface;

    NewsTopicPage$JSInterface$3(NewsTopicPage$JSInterface newsTopicPage$JSInterface) {
        this.jsInterface = newsTopicPage$JSInterface;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onItems(String str, List<NewsItem> list) {
    }

    @Override
    public void onResult(String str, String str2) {
        ThreadUtils.postOnUiThread(new NewsTopicPage$JSInterface$3$1(this, str2, str));
    }
}
