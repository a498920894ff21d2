/*
 * A listener for the beauty feed's refresh loads. Errors are ignored, and each loaded batch is
 * handed to NewsListView$5$1 on the UI thread, which puts it at the top of the list.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.kuaibao.KuaiBaoItem;
import com.drarivik.browser.news.kuaibao.NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener;

import java.util.List;

class NewsListView$5 implements NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener {
    final NewsListView newsListView;

    NewsListView$5(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onItemsLoaded(List<KuaiBaoItem> kuaibaoListItems) {
        ThreadUtils.runOnUiThread(new NewsListView$5$1(this, kuaibaoListItems));
    }
}
