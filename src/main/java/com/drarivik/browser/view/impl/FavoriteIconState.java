/*
 * A process-wide flag for whether the current page is bookmarked, shared through a lazily created
 * singleton.
 */
package com.drarivik.browser.view.impl;

import android.content.Context;

/** Whether the page the address bar shows is bookmarked (its star). */
public class FavoriteIconState {
    private static FavoriteIconState instance;
    private boolean favorite;

    public static synchronized FavoriteIconState getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteIconState();
        }
        return instance;
    }

    /**
     * Setter and getter share the lock, so a value set on one thread is seen by a read on another.
     */
    public synchronized void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public synchronized boolean isFavorite() {
        return favorite;
    }
}
