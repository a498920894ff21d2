/*
 * Notified by the adapter each time list scrolling becomes idle.
 */
package com.drarivik.browser.news;

public interface NewsAdapter$OnNewsSubScrolledListener {
	void onSubScrolled();
}
