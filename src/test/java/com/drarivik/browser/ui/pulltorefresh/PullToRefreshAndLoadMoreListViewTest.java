/*
 * Tests `PullToRefreshAndLoadMoreListView` by building it in a bare activity, with a short string
 * list and a listener that writes its callbacks into `calls`. The refresh test checks that a
 * second `setRefreshing` is ignored and that `onRefreshComplete` sets the header text and the
 * state. The load-more test drives `onScrollStateChanged` by hand to check that load-more fires
 * once, that it stays silent after `setNoMoreData(true)`, and that it fires again once that flag
 * is cleared.
 */
package com.drarivik.browser.ui.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshAndLoadMoreListViewTest {
    /**
     * JUnit makes a new test instance for each test, so this list starts empty in each one.
     */
    final List<String> calls = new ArrayList<String>();

    /**
     * Builds the view with the given number of rows and a load-more footer. It then sets the view
     * as the activity's content and idles the looper, so the layout has run before the test calls
     * into it.
     */
    PullToRefreshAndLoadMoreListView list(int rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshAndLoadMoreListView list = new PullToRefreshAndLoadMoreListView(activity, null);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < rows; i++) {
            items.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        list.setLoadMoreView(new TextView(activity));
        list.setOnLoadListener(new PullToRefreshAndLoadMoreListView.OnLoadListener() {
            @Override
            public void onPullToRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void refreshRunsOnceAndShowsTheResultText() {
        PullToRefreshAndLoadMoreListView list = list(3);
        list.setRefreshing();
        list.setRefreshing();
        // The second `setRefreshing` made while a refresh is already running adds no second
        // callback.
        assertEquals("[refresh]", calls.toString());
        list.onRefreshComplete(RefreshState.SUCCESS, "更新了3条内容");
        assertEquals("更新了3条内容", list.getHeaderText().toString());
        // `SUCCESS` leaves the view in `LOADED` with the given text as its header.
        assertEquals(PullToRefreshBase$State.LOADED, list.getState());
    }

    @Test
    public void reachingTheEndLoadsMoreOnceUntilComplete() {
        PullToRefreshAndLoadMoreListView list = list(2);
        ListView view = list.getRefreshableView();
        // A scroll state of 0 is the idle state of `AbsListView.OnScrollListener`. With only 2
        // rows the end of the list is already in view, so the idle event asks for more.
        list.onScrollStateChanged(view, 0);
        // The repeated idle event comes while the first load is still pending, so no second
        // `"more"` is recorded.
        list.onScrollStateChanged(view, 0);
        assertEquals("[more]", calls.toString());
        list.onLoadMoreComplete(true);
        list.setNoMoreData(true);
        // With no-more-data set, reaching the end does not call the listener.
        list.onScrollStateChanged(view, 0);
        assertEquals("[more]", calls.toString());
        list.setNoMoreData(false);
        // Clearing the flag, after the earlier load completed, lets the next idle event at the end
        // load more again.
        list.onScrollStateChanged(view, 0);
        assertEquals("[more, more]", calls.toString());
    }
}
