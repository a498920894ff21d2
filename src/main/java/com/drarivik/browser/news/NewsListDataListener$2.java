/*
 * Applies a load-more result on the UI thread. It either appends the fetched items to the view's
 * newsItems and rebuilds the adapter, or ends load-more with an error view or a toast. The boolean
 * passed to onLoadMoreComplete is false only when items were appended.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;

import com.drarivik.base.ui.ToastHelper;

import java.util.List;

class NewsListDataListener$2 implements Runnable {
    final NewsLoadParams params;

    final List items;

    final NewsListDataListener outer;

    NewsListDataListener$2(NewsListDataListener listener,
            NewsLoadParams args, List<NewsItem> moredata) {
        outer = listener;
        params = args;
        items = moredata;
    }

    @Override
    public void run() {
        // Stored on every path, including failures.
        outer.listView.loadParams = params;
        // A null result means the load failed: load-more ends with true and the empty view shows
        // OTHER_ERROR.
        if (items == null) {
            outer.listView.pullToRefreshList.onLoadMoreComplete(true);
            outer.listView.loadError = NewsErrorType.OTHER_ERROR;

            outer.listView.showEmptyView(!outer.listView.newsType.isLocal())
                    .setEmptyDataTextViewContent(
                            outer.listView
                                    .getContext()
                                    .getResources()
                                    .getString(
                                            outer.listView.newsType.isLocal() ? R.string.news_local_empty
                                                    : R.string.news_list_empty));
        } else if (items.size() > 0) {
            // Items arrived but there is no list to append them to, so this is treated as an error
            // rather than creating a list.
            if (outer.listView.newsItems == null) {
                outer.listView.loadError = NewsErrorType.OTHER_ERROR;
                outer.listView.showEmptyView(!outer.listView.newsType.isLocal())
                        .setEmptyDataTextViewContent(
                                outer.listView
                                        .getContext()
                                        .getResources()
                                        .getString(
                                                outer.listView.newsType.isLocal() ? R.string.news_local_empty
                                                        : R.string.news_list_empty));
            } else {
                outer.listView.saveUpdateTime();

                // Appended at the tail with no merge or duplicate check, unlike a refresh.
                outer.listView.newsItems.addAll(items);
                NewsAdapterItemParser parser = new NewsAdapterItemParser(
                        outer.listView.getContext(), outer.listView);
                parser.setVideoPage(outer.listView.videoPage);
                // The whole list is reparsed, not just the new part, before the adapter is
                // notified.
                outer.listView.adapter.setItems(parser.parse(outer.listView.newsItems,
                        params.scenario, params.action, outer.listView.cachedEntries));
                outer.listView.notifyAdapterChanged();
                outer.listView.pullToRefreshList.onLoadMoreComplete(false);

                if (outer.listView.newsItems.size() == 0) {
                    outer.listView.loadError = NewsErrorType.OTHER_ERROR;
                    outer.listView.showEmptyView(!outer.listView.newsType.isLocal())
                            .setEmptyDataTextViewContent(
                                    outer.listView
                                            .getContext()
                                            .getResources()
                                            .getString(
                                                    outer.listView.newsType.isLocal() ? R.string.news_local_empty
                                                            : R.string.news_list_empty));
                }
            }
        } else {
            // An empty, non-null result ends load-more with true and shows a toast from a resource
            // id, leaving the list untouched.
            outer.listView.pullToRefreshList.onLoadMoreComplete(true);
            int messageId = R.string.news_no_more;
            ToastHelper.showShortToast(outer.listView.getContext(), messageId);
        }
    }
}
