package com.drarivik.browser.plugin.card.hotword;

/** A hot word pushed in a notification: its id, text and monitor pack. */
public class HotWordItem {
	public String id;
	public String content;
	public String cpack;
}
