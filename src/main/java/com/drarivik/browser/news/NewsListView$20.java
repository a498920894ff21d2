/*
 * A pull listener for the news list. A manual refresh is passed with its direction to
 * NewsListView.access$4300. So is every pull state other than release-to-refresh, go-home,
 * release-go-back-home, loaded and reset. In that second case, a pull from the start also updates
 * the header's last-updated label and logs a debug line.
 */
package com.drarivik.browser.news;

import android.text.TextUtils;
import android.widget.ListView;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.ui.pulltorefresh.PullMode;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshBase$State;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshBase;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshBase$OnPullEventListener;

class NewsListView$20 implements PullToRefreshBase$OnPullEventListener<ListView> {
    /**
     * Text placed in front of the time text in the last-updated label; the list supplies it when
     * it builds this listener.
     */
    final String labelPrefix;
    final NewsListView newsListView;

    NewsListView$20(NewsListView newsListView, String labelPrefix) {
        this.newsListView = newsListView;
        this.labelPrefix = labelPrefix;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> pullToRefreshBase, PullToRefreshBase$State pullState, PullMode direction) {
        if (pullState == PullToRefreshBase$State.MANUAL_REFRESHING) {
            NewsListView.access$4300(this.newsListView, direction);
        } else if (pullState != PullToRefreshBase$State.RELEASE_TO_REFRESH && pullState != PullToRefreshBase$State.PULL_TO_GOHOME && pullState != PullToRefreshBase$State.RELEASE_GOBACKHOME && pullState != PullToRefreshBase$State.LOADED && pullState != PullToRefreshBase$State.RESET) {
            NewsListView.access$4300(this.newsListView, direction);
            if (direction == PullMode.PULL_FROM_START) {
                String timeText = this.newsListView.getTimeText();
                // When the time text is empty, the label is left as it was.
                if (!TextUtils.isEmpty(timeText)) {
                    this.newsListView.pullToRefreshList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(this.labelPrefix + timeText);
                }
            }
            Logger.debug("xgstag_noanim", "   onPullEvent  " + pullState + ":" + direction);
            if (pullState == PullToRefreshBase$State.RELEASE_TO_REFRESH && direction == PullMode.PULL_FROM_START) {
                this.newsListView.reportPullRefresh();
            }
        }
    }
}
