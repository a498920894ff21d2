package com.drarivik.smallplayer.Interface;

/** Marks the news detail view's callback toward the small player. */
public interface NewsCallback {
}
