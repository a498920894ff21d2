/*
 * Posted by onCancelled. Like $6 it marks a network error, shows the empty view and may bind the
 * list once. Instead of ending load-more, it ends the pull-down refresh as FAILED and broadcasts
 * completion.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;
import com.drarivik.browser.ui.pulltorefresh.RefreshState;
import com.drarivik.download.NetworkState;
import com.drarivik.download.NetworkType;

class NewsListDataListener$7 implements Runnable {
    final NewsLoadParams params;

    final NewsListDataListener outer;

    NewsListDataListener$7(NewsListDataListener listener,
            NewsLoadParams args) {
        outer = listener;
        params = args;
    }

    @Override
    public void run() {
        outer.listView.loadError = NewsErrorType.NET_ERROR;
        outer.listView.showEmptyView(!outer.listView.newsType.isLocal()).setEmptyDataTextViewContent(
                outer.listView.getContext().getResources()
                        .getString(R.string.news_network_error));

        // The one-time bind runs after the empty view is set, the reverse of the order used in $6.
        if (outer.listView.unusedFlag) {
            outer.listView.unusedFlag = false;
            outer.bindNewsData(params);
        }

        NetworkState info = BrowserEngine.getInstance().getDownloadTask();
        // The same string serves as both the network tip and the header's failure message, so the
        // header shows it even when a network is available.
        final String resource_string = outer.listView.getContext().getResources()
                .getString(R.string.news_refresh_failed);
        if (info == null || info.getType() != NetworkType.NETWORK_NONE) {
        } else {
            outer.listView.showNetworkTip(resource_string);
        }

        outer.listView.pullToRefreshList.onRefreshComplete(RefreshState.FAILED, resource_string);

        NotificationService.getInstance().sendNotification(
                NotificationType.TYPE_HOME_REFRESH_COMPLETE, null, null);
    }
}
