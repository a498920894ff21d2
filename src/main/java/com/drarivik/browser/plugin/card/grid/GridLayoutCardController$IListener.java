package com.drarivik.browser.plugin.card.grid;

public interface GridLayoutCardController$IListener {
    void onChanged();
}
