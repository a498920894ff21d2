/*
 * Set on each bound item; onSubItemRemoved follows a dislike-popup removal.
 */
package com.drarivik.browser.news;

public interface NewsAdapter$OnNewsSubClickListener {
	void onSubClick(NewsItem item, NewsListItem listItem, Object extra);
	void onSubItemRemoved(NewsListItem listItem);
}
