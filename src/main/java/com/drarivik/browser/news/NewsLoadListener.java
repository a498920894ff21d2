package com.drarivik.browser.news;

import com.drarivik.browser.ui.pulltorefresh.PullToRefreshAndLoadMoreListView;

/**
 * The news list's pull listener: a pull from the top asks for newer items, reaching the end asks
 * for more by offset. stopLoading ends a running load from the end ("上拉"); prepareLoad readies
 * the list for the next one.
 */
public class NewsLoadListener implements PullToRefreshAndLoadMoreListView.OnLoadListener {
    final NewsListView listView;

    public NewsLoadListener(NewsListView listView) {
        this.listView = listView;
    }

    @Override
    public void onPullToRefresh() {
        listView.loadNewsByType(LoadType.New);
    }

    @Override
    public void onLoadMore() {
        listView.loadNewsByType(LoadType.More);
    }

    public void stopLoading() {
        listView.pullToRefreshList.onLoadMoreComplete(false);
    }

    public void prepareLoad() {
        listView.pullToRefreshList.setNoMoreData(false);
    }
}
