/*
 * Listener type the adapter hands to each item at bind time; it declares no methods.
 */
package com.drarivik.browser.news;

public interface NewsAdapter$OnNewsAppraiseClickListener {
	;
}
