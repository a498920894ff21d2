/*
 * Callback for taps on an item type and for refresh requests.
 */
package com.drarivik.browser.news;

public interface NewsAdapterItemParser$ListViewCallBack {
	public void onItemTypeClick(NewsItemType type);
	public void onRefresh();
}
