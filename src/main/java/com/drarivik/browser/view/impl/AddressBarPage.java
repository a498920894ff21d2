package com.drarivik.browser.view.impl;

/** The pages the popup's address bar moves between. */
public enum AddressBarPage {
	HomePage, WebPage, Address
}
