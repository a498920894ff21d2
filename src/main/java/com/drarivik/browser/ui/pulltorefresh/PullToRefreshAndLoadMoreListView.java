package com.drarivik.browser.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView that also loads more: when the list stops scrolling with its last
 * row in view and more may be loaded, the load-more footer shows and the
 * listener's onLoadMore runs once, until onLoadMoreComplete.
 */
public class PullToRefreshAndLoadMoreListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /** What the list asks its owner to do. */
    public interface OnLoadListener {
        void onPullToRefresh();

        void onLoadMore();
    }

    OnLoadListener loadListener;
    AbsListView.OnScrollListener scrollListener;
    View loadMoreView;
    boolean canLoadMore = true;
    boolean noMoreData = false;
    boolean loadingMore = false;

    public PullToRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
        // the list's first row is the refresh header's place: the owners' clicks count it (position - 1);
        // it takes the selection too, so setSelection(0) is the list's top whether or not in touch mode
        refreshableView.addHeaderView(new View(context), null, true);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = refreshableView;
        return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop()));
    }

    @Override
    protected void onRefreshing() {
        if (loadListener != null) {
            loadListener.onPullToRefresh();
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public OnLoadListener getOnLoadListener() {
        return loadListener;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    /** The footer shown while more items load; it replaces any earlier one. */
    public void setLoadMoreView(View view) {
        if (loadMoreView != null) {
            refreshableView.removeFooterView(loadMoreView);
        }
        loadMoreView = view;
        if (view != null) {
            refreshableView.addFooterView(view, null, false);
            view.setVisibility(GONE);
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void onLoadMoreComplete(boolean success) {
        loadingMore = false;
        if (loadMoreView != null) {
            loadMoreView.setVisibility(GONE);
        }
    }

    /** Asks for more once when the list shows its last row. */
    void loadMoreIfAtEnd() {
        ListView list = refreshableView;
        if (loadListener == null || loadingMore || !canLoadMore || noMoreData || isRefreshing()
                || list.getAdapter() == null || list.getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount()) {
            return;
        }
        if (list.getLastVisiblePosition() >= list.getCount() - 1 - list.getFooterViewsCount()) {
            loadingMore = true;
            if (loadMoreView != null) {
                loadMoreView.setVisibility(VISIBLE);
            }
            loadListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null && view == refreshableView) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
