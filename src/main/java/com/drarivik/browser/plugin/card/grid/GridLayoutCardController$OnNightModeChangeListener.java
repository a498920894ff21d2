package com.drarivik.browser.plugin.card.grid;

public interface GridLayoutCardController$OnNightModeChangeListener {
}
