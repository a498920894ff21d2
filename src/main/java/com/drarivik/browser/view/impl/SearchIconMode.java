package com.drarivik.browser.view.impl;

/** What the icon before the address input shows: the default, a web address or the engine. */
enum SearchIconMode {
	DEFAULT, WEB_ADDRESS, SEARCH_WORD
}
