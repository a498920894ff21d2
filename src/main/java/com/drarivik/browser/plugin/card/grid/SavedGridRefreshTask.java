/*
 * Runs on the UI thread after a grid item is saved. It reloads the grid from the controller's
 * gridItems list, then calls access$3400 with the saved item's position.
 */
package com.drarivik.browser.plugin.card.grid;

import com.drarivik.base.utils.Logger;

class SavedGridRefreshTask implements Runnable {
    final GridLayoutCardControllerClosure8 closure;

    SavedGridRefreshTask(GridLayoutCardControllerClosure8 closure) {
        this.closure = closure;
    }

    @Override
    public void run() {
        Logger.d("GridLayoutCardController", "updateQuickSite mData==null new data size:" + this.closure.controller.gridItems.size());
        this.closure.controller.updateGridData(this.closure.controller.gridItems);
        Logger.d("GridLayoutCardController", "add or edit grid now save screen");
        GridLayoutCardController.access$3400(this.closure.controller, this.closure.newItem.getPosition());
    }
}
