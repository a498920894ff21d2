package com.drarivik.browser.view.impl;

/** Where the address popup was opened from; its ordinal travels in the popup's bundle. */
public enum AddressPopupFrom {
	Address, Search
}
