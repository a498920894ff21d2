/*
 * Passed to NewsListItem.performClick when an ordinary news row is tapped.
 */
package com.drarivik.browser.news;

import java.util.List;

public interface NewsAdapter$OnNewsClickListener {
	void onNewsClick(NewsItem item, List<NewsItem> items, int position, int mode);
}
