package com.drarivik.browser.home;

/** Where a home search or record came from (also the record type of a search history entry). */
public enum HomeSourceType {
	search, hotword, thought, direct, url
}
