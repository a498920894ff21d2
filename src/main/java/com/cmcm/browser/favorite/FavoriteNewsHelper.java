/*
 * Singleton that holds one current ONews item and forwards add, remove and is-favorite checks for
 * it to NewsFavoriteDBManager. Callers must call setNews first. Each operation returns false
 * without touching the database while the item is null or has an empty id.
 */
package com.cmcm.browser.favorite;

import android.text.TextUtils;

import com.cmcm.onews.model.ONews;
import com.drarivik.browser.news.favorite.NewsFavoriteDBManager;

public class FavoriteNewsHelper {

	private static FavoriteNewsHelper instance;
	/**
	 * Shared by every caller of getInstance, so a later setNews replaces the item for all of them.
	 */
	private ONews news;
	
	private FavoriteNewsHelper() {}
	
	public static FavoriteNewsHelper getInstance() {
		if (instance == null) {
			instance = new FavoriteNewsHelper();
		}
		return instance;
	}
	
	public void setNews(ONews news) {
		this.news = news;
	}
	
	public boolean addFavorite() {
		if (null == news || TextUtils.isEmpty(news.getId())) {
			return false;
		} else {
			return NewsFavoriteDBManager.getInstance().addFavorite(news);
		}
	}
	
	public boolean removeFavorite() {
		if (null == news || TextUtils.isEmpty(news.getId())) {
			return false;
		} else {
			return NewsFavoriteDBManager.getInstance().removeFavorite(news);
		}
	}
	
	public boolean isFavorite() {
		if (null == news || TextUtils.isEmpty(news.getId())) {
			return false;
		} else {
			return NewsFavoriteDBManager.getInstance().isFavorite(news.getId());
		}
	}
}
