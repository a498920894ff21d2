/*
 * Posted by onMoreFailed. It marks a network error and binds the list once if unusedFlag is set.
 * It then shows the empty view with a network-error text, adds a network tip when the device
 * reports no network, and ends load-more with true.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import com.drarivik.browser.BrowserEngine;
import com.drarivik.download.NetworkState;
import com.drarivik.download.NetworkType;

class NewsListDataListener$6 implements Runnable {
    final NewsLoadParams params;

    final NewsListDataListener outer;

    NewsListDataListener$6(NewsListDataListener listener,
            NewsLoadParams args) {
        outer = listener;
        params = args;
    }

    @Override
    public void run() {
        outer.listView.loadError = NewsErrorType.NET_ERROR;
        if (outer.listView.unusedFlag) {
            outer.listView.unusedFlag = false;
            outer.bindNewsData(params);
        }
        outer.listView.showEmptyView(!outer.listView.newsType.isLocal()).setEmptyDataTextViewContent(
                outer.listView.getContext().getResources()
                        .getString(R.string.news_network_error));
        NetworkState info = BrowserEngine.getInstance().getDownloadTask();
        // The tip appears only when the network state is known and its type is NETWORK_NONE; a
        // null state or any other type shows no tip.
        if (info == null || info.getType() != NetworkType.NETWORK_NONE) {
        } else {
            final String resource_string = outer.listView.getContext().getResources()
                    .getString(R.string.news_refresh_failed);
            outer.listView.showNetworkTip(resource_string);
        }
        outer.listView.pullToRefreshList.onLoadMoreComplete(true);
    }
}
