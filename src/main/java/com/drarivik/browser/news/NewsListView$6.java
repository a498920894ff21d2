/*
 * A listener for the beauty feed's load-more requests. Errors are ignored, and each loaded batch
 * goes to NewsListView$6$1 on the UI thread, which appends it to the end of the list.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.kuaibao.KuaiBaoItem;
import com.drarivik.browser.news.kuaibao.NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener;

import java.util.List;

class NewsListView$6 implements NewsKuaiBaoDataManager$OnNewsKuaiBaoDataListener {
    final NewsListView newsListView;

    NewsListView$6(NewsListView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onItemsLoaded(List<KuaiBaoItem> kuaibaoListItems) {
        ThreadUtils.runOnUiThread(new NewsListView$6$1(this, kuaibaoListItems));
    }
}
