package com.drarivik.browser.view.impl;

import com.drarivik.browser.model.impl.HistoryEntry;

import java.util.Vector;

/** One batch of address-bar suggestions for a typed keyword. */
class SuggestionResult {
	final SmartAddressBarPopup popup;
	String keyword;
	String text;
	boolean filtered;
	boolean localOnly;
	Vector<HistoryEntry> entries;
	Vector<HistoryEntry> frequentItems;

	SuggestionResult(SmartAddressBarPopup popup) {
		this.popup = popup;
	}
}
