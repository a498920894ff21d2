/*
 * Serializable holder for a special entry: id, cover image, title, type, online time and link, all
 * strings. It carries a subset of the item bean's fields and adds no logic.
 */
package com.drarivik.browser.bean;

import java.io.Serializable;

public class TTGSpecialBean extends TTGBaseBean implements Serializable {
	
	/**
	 * A fixed version id lets serialized instances be read back while the field layout matches.
	 */
	private static final long serialVersionUID = 1L;

	private String spId;
	private String coverImg;
	private String title;
	private String spType;
	private String onlineTime;
	private String ttgUrl;

	public String getSpId() {
		return spId;
	}

	public void setSpId(String spId) {
		this.spId = spId;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSpType() {
		return spType;
	}

	public void setSpType(String spType) {
		this.spType = spType;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public String getTtgUrl() {
		return ttgUrl;
	}

	public void setTtgUrl(String ttgUrl) {
		this.ttgUrl = ttgUrl;
	}

}
