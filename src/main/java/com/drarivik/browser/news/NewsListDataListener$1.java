/*
 * Applies a successful pull-down refresh on the UI thread. The fetched batch becomes the head of
 * the new list, the old items follow it, and tip rows are rebuilt around them. It relies on
 * NewsListDataListener.mergeWithCurrent to drop duplicates, on showRefreshResult for the header
 * message and on NewsAdapterItemParser to rebuild the adapter. A null or empty batch instead shows
 * the empty view and reports zero updates.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.news.record.NewsRecordManager;

import java.util.List;

class NewsListDataListener$1 implements Runnable {

    final NewsLoadParams params;

    final List items;

    final NewsListDataListener outer;

    /**
     * Number of ads in the batch, computed before posting and subtracted from the count shown in
     * the header.
     */
    final int oldCount;

    NewsListDataListener$1(NewsListDataListener listener,
            NewsLoadParams args, List<NewsItem> result, int i) {
        outer = listener;
        params = args;
        items = result;
        oldCount = i;
    }

    @Override
    public void run() {
        // Stored first, so the view holds this request on every path, including the empty ones.
        outer.listView.loadParams = params;
        NewsListView.reportRenovateMt();

        if (items == null) {
            if (outer.listView.localStateListener != null) {
                outer.listView.localStateListener.onLoadFinished();
            }
            outer.listView.loadError = NewsErrorType.OTHER_ERROR;

            outer.listView.showEmptyView(!outer.listView.newsType.isLocal())
                    .setEmptyDataTextViewContent(
                            outer.listView
                                    .getContext()
                                    .getResources()
                                    .getString(
                                            outer.listView.newsType.isLocal() ? R.string.news_local_empty
                                                    : R.string.news_list_empty));

            // unusedFlag triggers a one-time bind of whatever newsItems holds; the flag is cleared
            // first so the bind cannot repeat.
            if (outer.listView.unusedFlag) {
                outer.listView.unusedFlag = false;
                outer.bindNewsData(params);
            }

            // With 0, showRefreshResult sets OTHER_ERROR and the empty view again and ends the
            // header with SUCCESS.
            outer.showRefreshResult(0);

        } else if (items == null || items.isEmpty()) {
            if (outer.listView.localStateListener != null) {
                outer.listView.localStateListener.onLoadFinished();
            }
            outer.listView.loadError = NewsErrorType.OTHER_ERROR;

            outer.listView.showEmptyView(!outer.listView.newsType.isLocal())
                    .setEmptyDataTextViewContent(
                            outer.listView
                                    .getContext()
                                    .getResources()
                                    .getString(
                                            outer.listView.newsType.isLocal() ? R.string.news_local_empty
                                                    : R.string.news_list_empty));

            if (outer.listView.unusedFlag) {
                outer.listView.unusedFlag = false;
                outer.bindNewsData(params);
            }

            outer.showRefreshResult(0);
        } else {
            outer.listView.saveUpdateTime();
            NewsItem localTypeTipItem = null;
            NewsItem partingItem = null;
            // netCount starts as the batch size and is lowered below by whatever the merge
            // removes.
            int netCount = items == null ? 0 : items.size();
            if (outer.listView.newsItems != null) {
                if (outer.listView.newsItems.size() > 0) {
                    // Only the first LAST_SCREEN_TIP row is removed; a new one is placed after the
                    // fetched items below.
                    for (int i = 0; i < outer.listView.newsItems.size(); i++) {
                        NewsItem item = (NewsItem) outer.listView.newsItems
                                .get(i);
                        if (item.getViewType().equals(NewsItemViewType.LAST_SCREEN_TIP)) {
                            outer.listView.newsItems.remove(i);
                            break;
                        }
                    }
                    // 去掉本地新闻分割线
                    if (outer.listView.newsType.isLocal()) {
                        // Tip rows sit at the head of the list. For local feeds the second row goes
                        // to localTypeTipItem and then the head to partingItem, and both objects
                        // are reused when the list is rebuilt.
                        localTypeTipItem = outer.listView.newsItems.remove(1);
                    }
                    // 去掉刷新新闻分割线
                    partingItem = outer.listView.newsItems.remove(0);
                    if (outer.listView.newsItems.size() > 0) {
                        // For example, with 10 fetched and 20 kept items, oldLen is 30. If the
                        // merge removes one duplicate, the sum becomes 29 and netCount drops to 9.
                        int oldLen = outer.listView.newsItems.size()
                                + items.size();
                        outer.mergeWithCurrent(items);
                        netCount += outer.listView.newsItems.size()
                                + items.size() - oldLen;
                    }
                    if (!outer.listView.newsType.isLocal()) {
                        NewsItem tip = new NewsItem(null);
                        tip.scenario = params.scenario;
                        tip.setViewType(NewsItemViewType.LAST_SCREEN_TIP);
                        // The tip sits right after the fetched items, so its index equals the
                        // batch size. $5 reads lastScreenTipIndex to put the tip back when cache
                        // data is reloaded.
                        outer.listView.lastScreenTipIndex = items.size();
                        items.add(tip);
                    }

                } else {
                    // With no old items there is no tip, which is recorded as -1.
                    outer.listView.lastScreenTipIndex = -1;
                }
                // The old items follow the fresh ones. items is the caller's list, edited in
                // place, and it becomes newsItems below.
                items.addAll(outer.listView.newsItems);
            }

            // 本地新闻分割线变化
            if (outer.listView.newsType.isLocal() && items.size() > 0) {
                if (localTypeTipItem == null) {
                    localTypeTipItem = new NewsItem(null);
                    localTypeTipItem.scenario = params.scenario;
                    localTypeTipItem.setViewType(NewsItemViewType.LOCALNEWS_TIP);
                }
                items.add(0, localTypeTipItem);
            }
            // 刷新新闻分割线变化
            if (items.size() > 0) {
                if (partingItem == null) {
                    partingItem = new NewsItem(null);
                    partingItem.scenario = params.scenario;
                    // Gives a newly created parting row a random 15-character content id.
                    partingItem.setContentId(outer.generateRandomString(15));
                    partingItem.setViewType(NewsItemViewType.HOTNEWS_TIPS);
                }
                items.add(0, partingItem);
            }

            outer.listView.newsItems = items;

            // The reported count excludes ads; for example, netCount 9 with 2 ads shows 更新了7条内容.
            outer.showRefreshResult(netCount - oldCount);

            NewsAdapterItemParser parser = new NewsAdapterItemParser(
                    outer.listView.getContext(), outer.listView);
            parser.setVideoPage(outer.listView.videoPage);
            // This full rebuild calls reset() and passes a trailing true, while bindNewsData and
            // $2 parse without either.
            parser.reset();
            List<NewsListItem> listItems = parser.parse(outer.listView.newsItems,
                    params.scenario, params.action, outer.listView.cachedEntries, true);
            outer.listView.adapter.setItems(listItems);
            // The parsed rows are passed to NewsRecordManager together with the feed type.
            NewsRecordManager.getInstance().record(outer.listView.newsType, listItems);

            if (outer.listView.newsItems.size() == 0) {
                outer.listView.loadError = NewsErrorType.OTHER_ERROR;
                outer.listView.showEmptyView(!outer.listView.newsType.isLocal())
                        .setEmptyDataTextViewContent(
                                outer.listView
                                        .getContext()
                                        .getResources()
                                        .getString(
                                                outer.listView.newsType.isLocal() ? R.string.news_local_empty
                                                        : R.string.news_list_empty));
            }

            if (outer.listView.localStateListener != null) {
                outer.listView.localStateListener.onLoadFinished();
            }

            Logger.debug("xgstag_noanim", "pulldown for staytime ");
            // Stay time and visible items are reported only after the new rows are in the adapter.
            outer.listView.reportStayTime();
            outer.listView.reportVisibleItems();
        }
    }
}
