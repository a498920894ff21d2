package com.drarivik.browser.plugin.card.model;

import java.io.Serializable;

/** A hot word shown in the address popup; an ad word carries its own landing URL. */
public class HotWordCard implements Serializable {
	public String keyword;
	public String url;
	public boolean ad;

	public boolean isAd() {
		return ad;
	}
}
