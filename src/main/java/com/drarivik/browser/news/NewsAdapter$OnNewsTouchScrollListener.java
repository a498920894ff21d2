/*
 * Notified when the user starts dragging the list, before media work is paused.
 */
package com.drarivik.browser.news;

public interface NewsAdapter$OnNewsTouchScrollListener {
	void onTouchScroll();
}
