/*
 * Saves the grid page index captured at construction to the shared BrowserSettings instance when
 * run, so the chosen page is kept in settings.
 */
package com.drarivik.browser.plugin.card.grid;

import com.drarivik.browser.model.impl.BrowserSettings;

class GridLayoutCardControllerClosure3 implements Runnable {
    final GridLayoutCardController controller;
    final int index;

    GridLayoutCardControllerClosure3(GridLayoutCardController gridLayoutCardController, int index) {
        this.controller = gridLayoutCardController;
        this.index = index;
    }

    @Override
    public void run() {
        BrowserSettings.getInstance().setGridPageIndex(this.index);
    }
}
