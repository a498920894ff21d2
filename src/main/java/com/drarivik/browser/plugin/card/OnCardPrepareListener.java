package com.drarivik.browser.plugin.card;

/** Told by a home card once it is prepared to show (the cards here prepare nothing). */
public interface OnCardPrepareListener {
}
