package com.drarivik.browser.home;

/** One entry of the popup's search history. */
public class SearchHistoryItem {
	public HomeSourceType type;
	public String keyword;
	public String url;
}
