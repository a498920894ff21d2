package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import com.drarivik.base.ui.ToastHelper;
import com.drarivik.browser.news.kuaibao.KuaiBaoItem;

import java.util.List;

/**
 * Applies a load-more result for the beauty feed on the UI thread. An empty batch sets the
 * no-more-data flag and shows a long toast. Otherwise the flag is cleared and each item is
 * appended to the end of newsItems, followed by its more, action and separator rows. The full list
 * is then cached, parsed and given to the adapter.
 */
class NewsListView$6$1 implements Runnable {
    final NewsListView$6 dataListener;
    final List items;

    NewsListView$6$1(NewsListView$6 dataListener, List list) {
        this.dataListener = dataListener;
        this.items = list;
    }

    @Override
    public void run() {
        // Unlike the refresh path in NewsListView$5$1, this path makes no refresh-complete call
        // and sends no notification.
        if (this.items.isEmpty()) {
            this.dataListener.newsListView.pullToRefreshList.setNoMoreData(true);
            ToastHelper.showLongToast(this.dataListener.newsListView.getContext(), R.string.news_no_more);
            return;
        }
        this.dataListener.newsListView.pullToRefreshList.setNoMoreData(false);
        // Each source item adds four rows, so a batch of five makes newsItems twenty rows longer.
        for (KuaiBaoItem kuaiBaoItem : (List<KuaiBaoItem>) this.items) {
            kuaiBaoItem.setItemType(NewsItemType.BEAUTY);
            this.dataListener.newsListView.newsItems.add(kuaiBaoItem);
            KuaiBaoItem extraItem = KuaiBaoItem.create();
            extraItem.setItemType(NewsItemType.BEAUTY_MORE);
            extraItem.setDetailUrl(kuaiBaoItem.getDetailUrl());
            this.dataListener.newsListView.newsItems.add(extraItem);
            extraItem = KuaiBaoItem.create();
            extraItem.setItemType(NewsItemType.BEAUTY_ACTION);
            extraItem.setTitle(kuaiBaoItem.getTitle());
            extraItem.setDetailUrl(kuaiBaoItem.getDetailUrl());
            this.dataListener.newsListView.newsItems.add(extraItem);
            extraItem = KuaiBaoItem.create();
            extraItem.setItemType(NewsItemType.BEAUTY_SEP);
            this.dataListener.newsListView.newsItems.add(extraItem);
        }
        // After every non-empty load the static cache holds the same rows as the full list.
        NewsListView.cachedKuaiBaoItems.clear();
        NewsListView.cachedKuaiBaoItems.addAll(this.dataListener.newsListView.newsItems);
        NewsAdapterItemParser newsAdapterItemParser = new NewsAdapterItemParser(this.dataListener.newsListView.getContext(), this.dataListener.newsListView);
        newsAdapterItemParser.setVideoPage(this.dataListener.newsListView.videoPage);
        List parsedItems = newsAdapterItemParser.parseBeautyItems(this.dataListener.newsListView.newsItems);
        this.dataListener.newsListView.adapter.setItems(parsedItems);
        this.dataListener.newsListView.notifyAdapterChanged();
    }
}
