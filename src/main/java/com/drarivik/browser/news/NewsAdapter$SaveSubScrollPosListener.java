/*
 * Called by the adapter on every onScroll callback, before the list scroll listener.
 */
package com.drarivik.browser.news;

public interface NewsAdapter$SaveSubScrollPosListener {
	void saveSubScrollPos();
}
