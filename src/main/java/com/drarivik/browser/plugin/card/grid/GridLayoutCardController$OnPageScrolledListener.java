package com.drarivik.browser.plugin.card.grid;

public interface GridLayoutCardController$OnPageScrolledListener {
    void onPageScrolled(int i, int i2);
}
