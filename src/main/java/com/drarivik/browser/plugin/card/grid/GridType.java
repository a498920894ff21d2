package com.drarivik.browser.plugin.card.grid;

/** What a quick-access grid cell holds; value is what the grid database stores. */
public enum GridType {
    normal(0), game(1), edited(2), empty(3), deleted(4);

    public final int value;

    GridType(int value) {
        this.value = value;
    }
}
