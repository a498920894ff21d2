package com.drarivik.browser.view.impl;

/** Which suggestions a SuggestionTask loads. */
enum SuggestionMode {
	INIT, HISTORY, DEFAULTSUGGESTION, SUGGESTIONDELY
}
