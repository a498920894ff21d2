/*
 * Reacts to a grid item's removal from the database by posting a DeletedGridRefreshTask to the UI
 * thread to reload the grid, then reporting a drag click event with value 6.
 */
package com.drarivik.browser.plugin.card.grid;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.ThreadUtils;

class GridLayoutCardControllerClosure6 implements GridManager.OnDBDeletedListener {
    final GridLayoutCardController controller;
    final GridItem item;

    GridLayoutCardControllerClosure6(GridLayoutCardController gridLayoutCardController, GridItem gridItem) {
        this.controller = gridLayoutCardController;
        this.item = gridItem;
    }

    @Override
    public void onDeleted() {
        ThreadUtils.postToUiThread(new DeletedGridRefreshTask(this));
        ClickReporter.onClick(false, "lbandroid_speeddial_drag", "value", "6");
    }
}
