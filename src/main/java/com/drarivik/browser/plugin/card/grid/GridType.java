package com.drarivik.browser.plugin.card.grid;

/** What a quick-access grid cell holds. */
public enum GridType {
    normal, game, edited, empty, deleted
}
