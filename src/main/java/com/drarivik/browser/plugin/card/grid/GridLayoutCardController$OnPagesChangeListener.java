package com.drarivik.browser.plugin.card.grid;

public interface GridLayoutCardController$OnPagesChangeListener {
    void notifyPageChange(int i, int i2);
}
