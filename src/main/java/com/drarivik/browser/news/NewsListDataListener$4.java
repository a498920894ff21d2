/*
 * Posted by onRefreshFailed. It ends the pull-down header with state SUCCESS and a resource
 * message, then broadcasts TYPE_HOME_REFRESH_COMPLETE, leaving the list and error state as they
 * were.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.ui.pulltorefresh.RefreshState;

class NewsListDataListener$4 implements Runnable {
    final NewsListDataListener outer;

    NewsListDataListener$4(NewsListDataListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        outer.listView.pullToRefreshList.onRefreshComplete(RefreshState.SUCCESS,
                outer.listView.getResources().getString(R.string.news_refresh_done));

        NotificationService.getInstance().sendNotification(
                NotificationType.TYPE_HOME_REFRESH_COMPLETE, null, null);
    }
}
