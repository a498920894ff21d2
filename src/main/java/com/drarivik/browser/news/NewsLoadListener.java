package com.drarivik.browser.news;

import com.drarivik.browser.ui.pulltorefresh.PullToRefreshAndLoadMoreListView;

/**
 * The news list's pull listener: a pull from the top asks for newer items, reaching the end asks
 * for more by offset. stopLoading drops loads until prepareLoad allows them again.
 */
public class NewsLoadListener implements PullToRefreshAndLoadMoreListView.OnLoadListener {
    final NewsListView listView;
    boolean stopped;

    public NewsLoadListener(NewsListView listView) {
        this.listView = listView;
    }

    @Override
    public void onPullToRefresh() {
        if (!stopped) {
            listView.loadNewsByType(LoadType.New);
        }
    }

    @Override
    public void onLoadMore() {
        if (!stopped) {
            listView.loadNewsByType(LoadType.More);
        }
    }

    public void stopLoading() {
        stopped = true;
    }

    public void prepareLoad() {
        stopped = false;
    }
}
