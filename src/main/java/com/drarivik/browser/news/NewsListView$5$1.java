package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import com.drarivik.browser.news.kuaibao.KuaiBaoItem;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.ui.pulltorefresh.RefreshState;

import java.util.List;

/**
 * Applies a pull-to-refresh result for the beauty feed on the UI thread. New items are inserted at
 * the top of newsItems. The whole list is then copied into the static cachedKuaiBaoItems, parsed
 * with parseBeautyItems and given to the adapter. The refresh completes with a message that counts
 * the new items, and both paths end by dispatching TYPE_HOME_REFRESH_COMPLETE.
 */
class NewsListView$5$1 implements Runnable {
    final NewsListView$5 dataListener;
    final List items;

    NewsListView$5$1(NewsListView$5 dataListener, List list) {
        this.dataListener = dataListener;
        this.items = list;
    }

    @Override
    public void run() {
        // With no new items the refresh still completes successfully, using a fixed message
        // string, and the list is left as it was.
        if (this.items.isEmpty()) {
            this.dataListener.newsListView.pullToRefreshList.onRefreshComplete(RefreshState.SUCCESS, this.dataListener.newsListView.context.getResources().getString(R.string.news_refresh_no_new));
            NotificationService.getInstance().sendNotification(NotificationType.TYPE_HOME_REFRESH_COMPLETE, null, null);
            return;
        }
        // New items go to the top of the list, each followed by its more, action and separator rows.
        int i = 0;
        // The insert index i moves forward by four for each item. For two new items A and B, the
        // top rows become A, more, action, separator, B, more, action, separator, in arrival order
        // and ahead of the old rows.
        for (KuaiBaoItem kuaiBaoItem : (List<KuaiBaoItem>) this.items) {
            kuaiBaoItem.setItemType(NewsItemType.BEAUTY);
            int i2 = i + 1;
            this.dataListener.newsListView.newsItems.add(i, kuaiBaoItem);
            // The more row carries only the source item's detail URL. The action row carries the
            // URL and the title, and the separator row carries neither.
            KuaiBaoItem extraItem = KuaiBaoItem.create();
            extraItem.setItemType(NewsItemType.BEAUTY_MORE);
            extraItem.setDetailUrl(kuaiBaoItem.getDetailUrl());
            i = i2 + 1;
            this.dataListener.newsListView.newsItems.add(i2, extraItem);
            extraItem = KuaiBaoItem.create();
            extraItem.setItemType(NewsItemType.BEAUTY_ACTION);
            extraItem.setTitle(kuaiBaoItem.getTitle());
            extraItem.setDetailUrl(kuaiBaoItem.getDetailUrl());
            i2 = i + 1;
            this.dataListener.newsListView.newsItems.add(i, extraItem);
            extraItem = KuaiBaoItem.create();
            extraItem.setItemType(NewsItemType.BEAUTY_SEP);
            this.dataListener.newsListView.newsItems.add(i2, extraItem);
            i = i2 + 1;
        }
        // The static cache is replaced as a whole with the merged list.
        NewsListView.cachedKuaiBaoItems.clear();
        NewsListView.cachedKuaiBaoItems.addAll(this.dataListener.newsListView.newsItems);
        NewsAdapterItemParser newsAdapterItemParser = new NewsAdapterItemParser(this.dataListener.newsListView.getContext(), this.dataListener.newsListView);
        newsAdapterItemParser.setVideoPage(this.dataListener.newsListView.videoPage);
        List parsedItems = newsAdapterItemParser.parseBeautyItems(this.dataListener.newsListView.newsItems);
        this.dataListener.newsListView.adapter.setItems(parsedItems);
        this.dataListener.newsListView.notifyAdapterChanged();
        // The message puts the count of new items between two string resources: the prefix, for
        // example 3, then the suffix.
        String message = this.dataListener.newsListView.context.getResources().getString(R.string.news_refresh_updated_prefix) + this.items.size() + this.dataListener.newsListView.context.getResources().getString(R.string.news_refresh_updated_suffix);
        this.dataListener.newsListView.pullToRefreshList.onRefreshComplete(RefreshState.SUCCESS, message);
        NotificationService.getInstance().sendNotification(NotificationType.TYPE_HOME_REFRESH_COMPLETE, null, null);
    }
}
