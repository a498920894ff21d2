package com.drarivik.browser.plugin.card.search;

/** Told when the search card's refresh button is tapped (the home view refreshes its news). */
public interface SearchCardController$RefreshListener {
    void clickRefresh();
}
