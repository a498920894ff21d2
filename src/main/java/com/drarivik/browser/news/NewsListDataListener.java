/*
 * Receives news-load callbacks from SDKNewsManager and turns them into updates of one
 * NewsListView. Refresh, load-more, cache-init, failure and cancellation results each end up as a
 * Runnable (NewsListDataListener$1 to $7) that is run or posted on the UI thread. The callback
 * methods do only light work on the calling thread, such as casting args, counting ads, sleeping
 * and reporting. They then hand the list, the NewsLoadParams and any flags to those Runnables. The
 * Runnables read and replace the view's newsItems and rebuild adapter rows through
 * NewsAdapterItemParser, calling back into showRefreshResult, bindNewsData, mergeWithCurrent,
 * countAdItems and generateRandomString here.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import android.os.SystemClock;

import com.cmcm.onews.loader.u;
import com.drarivik.base.app.AppLog;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnNewsData;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.ui.pulltorefresh.RefreshState;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class NewsListDataListener implements SDKNewsManager$OnNewsData {

    /**
     * Every update lands on this view. The field is package-private so the $1 to $7 Runnables
     * reach it as outer.listView and change its newsItems, adapter, error state and tip index
     * directly.
     */
    final NewsListView listView;

    public NewsListDataListener(NewsListView listView) {
        this.listView = listView;
    }

    /**
     * Returns max characters, each drawn with a fresh Random from the 62 ASCII letters and digits;
     * max 0 or less gives an empty string. Callers pass 15, which gives 62^15 possible ids for a
     * newly created HOTNEWS_TIPS row.
     */
    public String generateRandomString(int max) {
        Random random = new Random();
        StringBuffer sBuffer = new StringBuffer();
        String sChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int nums = max;
        int length = sChars.length();
        for (int i = 0; i < nums; ++i) {
            int number = random.nextInt(length);
            sBuffer.append(sChars.charAt(number));
        }
        return sBuffer.toString();
    }

    /**
     * Rebuilds adapter rows from the current newsItems without changing the list, then notifies
     * the adapter; it does nothing while the adapter is null. The failure Runnables call it only
     * when unusedFlag is set, and they clear the flag first, so this binding happens once.
     */
    public void bindNewsData(NewsLoadParams params) {
        if (listView.adapter != null) {
            NewsAdapterItemParser adapterItemParser = new NewsAdapterItemParser(
                    listView.getContext(), listView);
            adapterItemParser.setVideoPage(listView.videoPage);

            listView.adapter.setItems(adapterItemParser.parse(listView.newsItems,
                    params.scenario, params.action, listView.cachedEntries));
            listView.notifyAdapterChanged();
        }
    }

    /**
     * 刷新结束后的处理
     */
    void showRefreshResult(int count) {
        // A positive count builds the 更新了N条内容 message, so 7 gives 更新了7条内容. Zero or a negative
        // count uses a resource string instead, sets OTHER_ERROR and shows the empty view, whose
        // text depends on whether the feed type is local.
        String notifyInfo;
        if (count > 0) {
            notifyInfo = "更新了" + count + "条内容";
        } else {
            notifyInfo = listView.getResources().getString(R.string.news_refresh_no_new);

            listView.loadError = NewsErrorType.OTHER_ERROR;
            listView.showEmptyView(!listView.newsType.isLocal())
                    .setEmptyDataTextViewContent(
                            listView.getContext()
                                    .getResources()
                                    .getString(
                                            listView.newsType.isLocal() ? R.string.news_local_empty
                                                    : R.string.news_list_empty));
        }
        // On both paths the pull-down header finishes with SUCCESS and the message, and then
        // TYPE_HOME_REFRESH_COMPLETE is broadcast with no payload.
        listView.pullToRefreshList.onRefreshComplete(
                RefreshState.SUCCESS, notifyInfo);
        NotificationService.getInstance().sendNotification(NotificationType.TYPE_HOME_REFRESH_COMPLETE, null,
                null);

    }

    @Override
    public void onRefreshed(final List<NewsItem> result, Object args) {
        NewsListView.markResumeTime();

        Logger.debug("xgstag_news", "onNewData");
        // args must be the request's NewsLoadParams; any other type makes this cast throw
        // ClassCastException.
        final NewsLoadParams params = (NewsLoadParams) args;

        // Ads are counted on the calling thread before any merge, and $1 subtracts this count.
        // With 12 fetched items including 2 ads and nothing merged away, the header shows
        // 更新了10条内容.
        final int adCount = countAdItems(result);

        // All view work happens in $1 on the UI thread. The result list itself is handed over,
        // edited there and then becomes the view's newsItems.
        ThreadUtils.runOnUiThread(new NewsListDataListener$1(this, params, result, adCount));

    }

    @Override
    public void onMoreLoaded(final List<NewsItem> moreData, Object args) {
        NewsListView.markResumeTime();

        final NewsLoadParams params = (NewsLoadParams) args;
        // Only a non-null result waits 500 ms, blocking the calling thread before the UI work is
        // queued; a null result goes straight on.
        boolean needSleep = moreData != null;

        if (needSleep) {
            SystemClock.sleep(500);
            Logger.debug("xgstag_noanim", "KLoadListenerAdapter.onSucc No data");
        }

        NewsListView.reportRenovateMt();

        // $2 appends moreData, or reports the failed or empty case.
        ThreadUtils.runOnUiThread(new NewsListDataListener$2(this, params, moreData));

    }

    @Override
    public void onRefreshFailed(final Object args) {
        // args is not used; $4 only ends the refresh header and broadcasts completion.
        ThreadUtils.runOnUiThread(new NewsListDataListener$4(this));

    }

    /**
     * Reconciles a fresh batch with the current list before $1 or $5 puts the batch in front of
     * it. Both lists are edited in place, so newItems must be mutable. It returns at once if
     * newItems is null or empty or the current list is empty. Callers measure its effect by
     * comparing the sum of both list sizes before and after the call.
     */
    void mergeWithCurrent(final List<NewsItem> newItems) {
        if (newItems == null || newItems.isEmpty() || listView.newsItems.isEmpty()) {
            return;
        }
        NewsItem one = listView.newsItems.get(0);
        NewsItem two = newItems.get(0);
        // The current head is checked first. When u.b is false for its display type, it is dropped
        // from the current list if any fetched item shares its content id.
        if (!u.b(one.getDisplayType())) {
            for (NewsItem item : newItems) {
                if (item.getContentId().equals(one.getContentId())) {
                    listView.newsItems.remove(0);
                    break;
                }

            }

        } else if (u.b(two.getDisplayType()) && two.getContentId().equals(one.getContentId())) {
            // When u.b holds for both heads and they share a content id, the current head is
            // dropped as well.
            listView.newsItems.remove(0);
        } else {
            // In the remaining case the current head stays, and every fetched item with its
            // content id is removed from the batch instead.
            Iterator<NewsItem> iterator = newItems.iterator();
            while (iterator.hasNext()) {
                NewsItem newsItem = iterator.next();

                if (newsItem.getContentId().equals(one.getContentId())) {
                    iterator.remove();
                }

            }
        }

        // Dropping the head can leave the current list empty, and removing duplicates can leave
        // the batch empty; either way there is nothing left to move.
        if (listView.newsItems.isEmpty() || newItems.isEmpty()) {
            return;
        }

        // If the batch head is not u.b but the current head is, the current head moves to the
        // front of the batch, so it stays first once the batch is prepended. Otherwise the current
        // head's display index is reset to 0.
        if (!u.b(newItems.get(0).getDisplayType())) {
            if (listView.newsItems.get(0).getDisplayType() != null
                    && u.b(listView.newsItems.get(0).getDisplayType())) {
                newItems.add(0, listView.newsItems.get(0));
                listView.newsItems.remove(0);
            }
        } else {
            listView.newsItems.get(0).setDisplayIndex(0);
        }

        // Every u.c item is taken out of the batch. Only the last one found is kept in tempItem;
        // any earlier ones leave the batch entirely.
        NewsItem tempItem = null;

        Iterator<NewsItem> ite = newItems.iterator();
        while (ite.hasNext()) {
            NewsItem newItem = ite.next();
            if (u.c(newItem.getDisplayType())) {
                tempItem = newItem;
                ite.remove();
            }
        }

        // A u.c item goes right after a u.b head, or else at the very front. For example, batch
        // [B, x, y] with u.b true for B gives adIndex 1, and inserting T gives [B, T, x, y].
        int adIndex = 0;
        if (newItems.isEmpty() || !u.b(newItems.get(0).getDisplayType())) {
            adIndex = 0;
        } else {
            adIndex = 1;
        }

        if (tempItem != null) {
            if (adIndex > 0) {
                newItems.add(1, tempItem);
            } else {
                newItems.add(0, tempItem);
            }

            // The kept item replaces any current item with the same content id, so that id does
            // not appear twice.
            ite = listView.newsItems.iterator();
            while (ite.hasNext()) {
                NewsItem oldItem = ite.next();
                if (tempItem.getContentId().equals(oldItem.getContentId())) {
                    ite.remove();
                }
            }

        } else {
            // With no u.c item in the batch, u.c items from the current list move into the batch
            // at adIndex. Each one is inserted at the same index, so current items C1 then C2 end
            // up in the order C2, C1.
            ite = listView.newsItems.iterator();
            while (ite.hasNext()) {
                NewsItem newItem = ite.next();
                if (u.c(newItem.getDisplayType())) {
                    if (adIndex > 0) {
                        newItems.add(1, newItem);
                    } else {
                        newItems.add(0, newItem);
                    }

                    ite.remove();
                }
            }
        }

    }

    /**
     * Counts items whose ad status is AdStatus.AD; a null list counts 0.
     */
    int countAdItems(List<NewsItem> newItems) {
        int count = 0;
        if (newItems != null) {

            for (NewsItem newsItem : newItems) {
                if (newsItem.getAdStatus() == AdStatus.AD) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Shared entry for full refreshes and cache loads. cacheFlag selects the cache path in $5,
     * clearFlag drops the current list first on the refresh path, data must be NewsLoadParams, and
     * listener may be null.
     */
    public void initData(final List<NewsItem> newItems,
                         final boolean cacheFlag, final boolean clearFlag, final Object data,
                         final NewsListView.InitFinishListener listener) {
        AppLog.log("NewsListView OnInitData");
        NewsListView.markResumeTime();

        Logger.debug(
                "xgstag_newslist",
                "OnInitData mIsCacheData = " + cacheFlag + " mNeedClearData = "
                        + clearFlag + " mMoreData = " + newItems
                        + " \n size = "
                        + (newItems == null ? "" : newItems.size()));
        Math.random();

        // $5 counts ads in its constructor on this thread and does all list work on the UI thread.
        ThreadUtils.runOnUiThread(new NewsListDataListener$5(this, cacheFlag, clearFlag, newItems, data, listener));

    }

    @Override
    public void onRefreshedFlagLast(List<NewsItem> result, boolean clearFlag,
                                    final Object data) {
        final boolean refresh = true;
        // Handled as a network refresh, not a cache load, with no finish listener.
        initData(result, false, clearFlag, data,
                null);
        listView.setShowRefresh(refresh);
        // 停掉上拉刷新
        NewsLoadListener onLoadListener = null;
        try {
            // The cast throws if the load listener is not a NewsLoadListener. That is caught and
            // the method just returns without stopping anything.
            onLoadListener = (NewsLoadListener) listView.pullToRefreshList
                    .getOnLoadListener();
            if (onLoadListener != null) {
                onLoadListener.stopLoading();
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onRefreshedWithFlag(List<NewsItem> result, final Object data,
                                    final boolean cacheFlag) {
        Logger.debug("xgstag_noanim", "needAnimation:" + cacheFlag);
        // Always loads as cache data and never clears. $3 receives cacheFlag as its animate flag:
        // when it is false, the view enters the refreshing state after the cache is shown; when it
        // is true, up-pull loading is stopped instead.
        initData(result, true, false, data,
                new NewsListDataListener$3(this, cacheFlag));
    }

    @Override
    public void onMoreFailed(final Object data) {
        NewsListView.markResumeTime();

        Logger.debug("xgstag_noanim", "KLoadListenerAdapter.onFail");
        // Like onMoreLoaded, this blocks the calling thread for 500 ms before reporting and
        // posting the UI work.
        SystemClock.sleep(500);

        NewsListView.reportRenovateMt();

        final NewsLoadParams params = (NewsLoadParams) data;

        // $6 shows the network error and ends load-more.
        ThreadUtils.postOnUiThread(new NewsListDataListener$6(this, params));
    }

    @Override
    public void onCancelled(final Object data) {
        NewsListView.markResumeTime();

        Logger.debug("xgstag_noanim", "KLoadListenerAdapter.onFail");
        SystemClock.sleep(500);

        final NewsLoadParams params = (NewsLoadParams) data;

        NewsListView.reportRenovateMt();

        // Uses the same delay and reporting as onMoreFailed, but $7 ends the pull-down refresh as
        // FAILED instead of ending load-more.
        ThreadUtils.postOnUiThread(new NewsListDataListener$7(this, params));
    }

}
