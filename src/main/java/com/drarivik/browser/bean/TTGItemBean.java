/*
 * Serializable holder for a product entry: id, title, cover and detail images, original and final
 * prices, type, online time, badges, sales count and link. Every field is a string or string
 * array, with plain getters and setters and no parsing or checks.
 */
package com.drarivik.browser.bean;

import java.io.Serializable;

public class TTGItemBean extends TTGBaseBean implements Serializable {
	
	/**
	 * A fixed version id keeps serialized instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String spId;
	private String title;
	private String coverImg;
	/**
	 * The array reference is stored and returned as is, so changes a caller makes to it are seen
	 * through this object.
	 */
	private String[] detailImgs;
	/**
	 * Prices are kept as text, so any numeric comparison or arithmetic must parse them first.
	 */
	private String oriPrice;
	private String finalPrice;
	private String spType;
	private String onlineTime;
	private String badges;
	private String taobaoType;
	/**
	 * The sales count is also text and is not validated as a number.
	 */
	private String sellCount;
	private String ttgUrl;

	public String getSpId() {
		return spId;
	}

	public void setSpId(String spId) {
		this.spId = spId;
	}

	

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public String[] getDetailImgs() {
		return detailImgs;
	}

	public void setDetailImgs(String[] detailImgs) {
		this.detailImgs = detailImgs;
	}

	public String getFinalPrice() {
		return finalPrice;
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}

	public String getOriPrice() {
		return oriPrice;
	}

	public void setOriPrice(String oriPrice) {
		this.oriPrice = oriPrice;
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

	public String getBadges() {
		return badges;
	}

	public void setBadges(String badges) {
		this.badges = badges;
	}

	public String getTaobaoType() {
		return taobaoType;
	}

	public void setTaobaoType(String taobaoType) {
		this.taobaoType = taobaoType;
	}

	public String getSellCount() {
		return sellCount;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public String getTtgUrl() {
		return ttgUrl;
	}

	public void setTtgUrl(String ttgUrl) {
		this.ttgUrl = ttgUrl;
	}
	
	
	
}
