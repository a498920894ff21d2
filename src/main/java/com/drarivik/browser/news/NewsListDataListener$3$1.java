/*
 * Runs after cache data is shown, via the $3 listener. If animate is false it puts the view into
 * the refreshing state; otherwise it stops up-pull loading.
 */
package com.drarivik.browser.news;

class NewsListDataListener$3$1 implements Runnable {
    final NewsListDataListener$3 owner;

    NewsListDataListener$3$1(NewsListDataListener$3 parent) {
        owner = parent;
    }

    @Override
    public void run() {
        // animate holds the cacheFlag that was passed to onRefreshedWithFlag.
        boolean showRefresh = !owner.animate;
        if (showRefresh) {
            // The show-while-refreshing setting is copied to the pull-to-refresh list only when
            // keepRefreshView is set.
            if (owner.outer.listView.keepRefreshView) {
                boolean boo = owner.outer.listView.showViewWhileRefreshing;
                owner.outer.listView.pullToRefreshList
                        .setShowViewWhileRefreshing(boo);
            }
            owner.outer.listView.setRefreshing();
        } else {
            // 停掉上拉刷新
            NewsLoadListener onLoadListener = null;
            try {
                // A listener of any other type makes this cast throw; the exception is swallowed
                // and run ends.
                onLoadListener = (NewsLoadListener) owner.outer.listView.pullToRefreshList
                        .getOnLoadListener();
                if (onLoadListener != null) {
                    onLoadListener.stopLoading();
                }
            } catch (Exception e) {
                return;
            }
        }
    }
}
