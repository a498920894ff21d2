/*
 * Builds the list for a full refresh or a cache load on the UI thread. With cacheFlag, the cached
 * batch replaces newsItems and the last-screen tip and scroll position are restored. Otherwise the
 * batch is merged with the current items and placed in front of them, or replaces them when
 * clearFlag is set. Tip rows are then rebuilt at the head, the header message is shown for network
 * loads, the adapter is rebuilt from all items and the result is logged. The optional
 * InitFinishListener is called last on every path.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import com.drarivik.base.app.AppLog;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.news.record.NewsRecordManager;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.ui.pulltorefresh.RefreshState;

import java.util.HashMap;
import java.util.List;

class NewsListDataListener$5 implements Runnable {

    /**
     * newItems, cacheFlag and clearFlag are the copies of items, isCache and needClear that run
     * reads.
     */
    private final List<NewsItem> newItems;

    private boolean cacheFlag;

    private boolean clearFlag;

    /**
     * Counted in the constructor, so on the thread that called initData.
     */
    final int adCount;

    final NewsLoadParams params;

    final boolean isCache;

    final boolean needClear;

    final List items;

    final Object loadParams;

    final NewsListView.InitFinishListener listener;

    final NewsListDataListener outer;

    NewsListDataListener$5(NewsListDataListener dataListener,
            final boolean cache, final boolean clear,
            final List<NewsItem> moreData, final Object data,
            final NewsListView.InitFinishListener finishListener) {
        outer = dataListener;

        this.isCache = cache;
        this.needClear = clear;
        this.items = moreData;
        this.loadParams = data;
        this.listener = finishListener;

        cacheFlag = isCache;
        clearFlag = needClear;
        newItems = items;
        adCount = outer.countAdItems(newItems);

        // Cast once here; the constructor throws ClassCastException if data is not NewsLoadParams.
        params = (NewsLoadParams) loadParams;
    }

    /**
     * Only network loads touch the header. A positive count shows the 更新了N条内容 message and anything
     * else shows a resource string, followed by a completion broadcast. Cache loads leave both the
     * header and the broadcast untouched.
     */
    private void notifyRefresh(int count) {
        String info = "";
        if (cacheFlag == false) {
            if (count > 0) {
                info = "更新了" + count + "条内容";
            } else {
                info = outer.listView.getResources().getString(
                        R.string.news_refresh_done);
            }
            outer.listView.pullToRefreshList.onRefreshComplete(RefreshState.SUCCESS, info);
            NotificationService.getInstance().sendNotification(
                    NotificationType.TYPE_HOME_REFRESH_COMPLETE, null, null);
        }
    }

    @Override
    public void run() {
        AppLog.log("OnInitData run");

        outer.listView.loadParams = (NewsLoadParams) loadParams;
        outer.listView.notifyListsController();
        // A network load with no old items and no new ones shows the empty view, ends the header
        // with the zero message, notifies the listener and stops before any list building.
        if (!cacheFlag) {
            NewsListView.reportRenovateAt();

            if (outer.listView.newsItems.size() == 0
                    && (newItems == null || newItems.size() == 0)) {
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

                outer.listView.showDefaultList();
                notifyRefresh(0);

                if (listener != null) {
                    listener.onInitFinish();
                }

                return;
            }
        }

        NewsItem localTypeTipItem = null;
        // Head tip rows are lifted off before the list is rebuilt and are put back below. For
        // local feeds the second row goes to localTypeTipItem, then the head goes to partingItem.
        if (outer.listView.newsType.isLocal() && outer.listView.newsItems != null
                && outer.listView.newsItems.size() > 1) {
            localTypeTipItem = outer.listView.newsItems.remove(1);
        }

        NewsItem partingItem = null;

        if (outer.listView.newsItems != null
                && outer.listView.newsItems.size() > 0) {
            // 删除刷新新闻的分割线
            partingItem = outer.listView.newsItems.remove(0);
        }

        // netCount starts at the batch size; the merge below can lower it.
        int netCount = newItems == null ? 0 : newItems.size();
        // 从缓存进入显示列表的处理
        if (cacheFlag) {
            // Cache path: the batch replaces the list outright, so newItems must be non-null here.
            outer.listView.newsItems.clear();
            outer.listView.initUpdateTime();
            // saveUpdateTime runs only when there is data and initUpdateTime left lastUpdateTime
            // at 0.
            if (newItems.size() > 0 && outer.listView.lastUpdateTime == 0) {
                outer.listView.saveUpdateTime();
            }
            outer.listView.newsItems.addAll(newItems);
            // The last-screen tip is put back only at an index strictly inside the list. With 20
            // items, index 8 inserts before the ninth item, while 0 or 20 resets the index to -1.
            if (outer.listView.lastScreenTipIndex > 0
                    && outer.listView.lastScreenTipIndex < outer.listView.newsItems.size()) {
                NewsItem tip = new NewsItem(null);
                tip.scenario = params.scenario;
                tip.setViewType(NewsItemViewType.LAST_SCREEN_TIP);
                outer.listView.newsItems.add(outer.listView.lastScreenTipIndex, tip);
            } else {
                outer.listView.lastScreenTipIndex = -1;
            }

        } else {
            // Network path. newItems must be non-null, since its size is read. clearFlag drops the
            // old list and resets the tip index instead of merging.
            if (clearFlag) {
                outer.listView.newsItems.clear();
                outer.listView.lastScreenTipIndex = -1;

            } else if (outer.listView.newsItems.size() > 0
                    && newItems.size() > 0) {
                // Same accounting as in $1: with 10 new and 20 old items, a merge that removes one
                // duplicate leaves netCount at 9.
                int oldLen = outer.listView.newsItems.size() + newItems.size();
                outer.mergeWithCurrent(newItems);
                netCount += outer.listView.newsItems.size() + newItems.size()
                        - oldLen;
            }
            if (newItems.size() > 0) {
                outer.listView.saveUpdateTime();
            }
            // New items are prepended in their own order, ahead of the remaining old ones.
            outer.listView.newsItems.addAll(0, newItems);
        }

        // 本地新闻分割线变化
        if (outer.listView.newsType.isLocal() && outer.listView.newsItems.size() > 0) {
            if (localTypeTipItem == null) {
                localTypeTipItem = new NewsItem(null);
                localTypeTipItem.scenario = params.scenario;
                localTypeTipItem.setViewType(NewsItemViewType.LOCALNEWS_TIP);
            }
            outer.listView.newsItems.add(0, localTypeTipItem);
        }
        // 刷新新闻分割线变化
        if (outer.listView.newsItems.size() > 0) {
            if (partingItem == null) {
                partingItem = new NewsItem(null);
                partingItem.scenario = params.scenario;
                partingItem.setContentId(outer.generateRandomString(15));
                partingItem.setViewType(NewsItemViewType.HOTNEWS_TIPS);
            }
            // The local tip goes in first and the parting row is then placed in front of it, so
            // the parting row ends up at index 0.
            outer.listView.newsItems.add(0, partingItem);
        }
        // Ads are not counted as updates, so netCount 9 with 2 ads shows 更新了7条内容; with cacheFlag
        // this call does nothing.
        notifyRefresh(netCount - adCount);

        NewsAdapterItemParser parser = new NewsAdapterItemParser(
                outer.listView.getContext(), outer.listView);
        parser.setVideoPage(outer.listView.videoPage);

        List<NewsListItem> listItems = parser.parse(outer.listView.newsItems,
                params.scenario, params.action, outer.listView.cachedEntries, true);

        outer.listView.adapter.setItems(listItems);

        NewsRecordManager.getInstance().record(outer.listView.newsType, listItems);

        outer.listView.notifyAdapterChanged();

        // The default list and the home screenshot refresh only when there is something to show.
        if (outer.listView.newsItems.size() > 0) {
            outer.listView.showDefaultList();
            outer.listView.refreshHomeScreenshot();
        }

        if (!outer.listView.newsType.isReportDisabled()) {
            // Logs result 1 if the list has items and 0 if it is empty, unless the feed type
            // disables reporting.
            HashMap<String, String> fMap = new HashMap<String, String>();
            fMap.put("result", ""
                    + (outer.listView.newsItems.size() == 0 ? 0 : 1));
            BehaviorLogManager.onClick("newslistpage", "finishrefresh", fMap);
        }

        if (outer.listView.reportHelper != null) {

        }

        // A network load that still ends empty, for example clearFlag with an empty batch, shows
        // the empty view.
        if (!cacheFlag && outer.listView.newsItems.size() == 0) {
            outer.listView.loadError = NewsErrorType.OTHER_ERROR;
            outer.listView.showDefaultList();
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

        // A cache load with data restores the scroll position saved for this type id, if there is
        // one. Every other case scrolls to the top and stores a fresh ScrollPosition for the id.
        if (cacheFlag && outer.listView.newsItems.size() > 0) {
            // 缓存过来恢复位置
            ScrollPosition scrollPosition = (ScrollPosition) NewsListView.scrollPositions
                    .get(outer.listView.getNewsType().getId());
            if (scrollPosition != null) {
                outer.listView.listView.setSelectionFromTop(
                        scrollPosition.position, scrollPosition.top);
            }

        } else {
            outer.listView.listView.smoothScrollToPosition(0);
            NewsListView.scrollPositions.put(outer.listView.getNewsType().getId(),
                    new ScrollPosition());
        }

        Logger.debug("xgstag_noanim", "Refresh for staytime ");
        outer.listView.reportStayTime();
        outer.listView.reportVisibleItems();

        // Called last, after the adapter and scroll position are set; $3 uses it to start
        // refreshing once cache data is shown.
        if (listener != null) {
            listener.onInitFinish();
        }

    }
}
