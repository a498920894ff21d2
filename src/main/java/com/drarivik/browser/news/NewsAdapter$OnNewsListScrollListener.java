/*
 * Receives every scroll callback the adapter gets, forwarded with the same arguments.
 */
package com.drarivik.browser.news;

import android.widget.AbsListView;

public interface NewsAdapter$OnNewsListScrollListener {
	void onListScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount);
}
