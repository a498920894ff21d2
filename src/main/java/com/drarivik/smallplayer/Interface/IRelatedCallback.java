package com.drarivik.smallplayer.Interface;

/**
 * Told how the related news below the player change: 501 another item selected, 502 loaded,
 * 503-505 failed, 508 scrolled to the tail.
 */
public interface IRelatedCallback {
    void onNotify(int state);
}
