/*
 * Finish listener for cache loads started by onRefreshedWithFlag. When $5 calls it, it runs $3$1
 * on the UI thread, since $3$1 touches the list's views.
 */
package com.drarivik.browser.news;

import com.drarivik.base.utils.ThreadUtils;

class NewsListDataListener$3 implements NewsListView.InitFinishListener {
    final NewsListDataListener outer;

    /**
     * Holds the cacheFlag passed to onRefreshedWithFlag, which $3$1 reads.
     */
    final boolean animate;

    NewsListDataListener$3(NewsListDataListener listener,
            boolean flag) {
        outer = listener;
        animate = flag;
    }

    @Override
    public void onInitFinish() {
        System.currentTimeMillis();

        ThreadUtils.runOnUiThread(new NewsListDataListener$3$1(this));
    }
}
