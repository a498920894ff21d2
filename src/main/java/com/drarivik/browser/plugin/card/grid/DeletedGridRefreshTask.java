/*
 * Refreshes the grid from the controller's gridItems list after a database delete. The delete
 * listener posts this task to the UI thread.
 */
package com.drarivik.browser.plugin.card.grid;

import com.drarivik.base.utils.Logger;

class DeletedGridRefreshTask implements Runnable {
    final GridLayoutCardControllerClosure6 closure;

    DeletedGridRefreshTask(GridLayoutCardControllerClosure6 closure) {
        this.closure = closure;
    }

    @Override
    public void run() {
        Logger.d("GridLayoutCardController", "delete mData!=null new data size:" + this.closure.controller.gridItems.size());
        // Only a nonzero multiple of four sets the flag, so position 8 sets it while positions 0
        // and 5 leave it unchanged.
        if (!(this.closure.item.getPosition() == 0 || this.closure.item.getPosition() % 4 != 0 || this.closure.controller.needPageScrollNotify)) {
            this.closure.controller.needPageScrollNotify = true;
        }
        this.closure.controller.updateGridData(this.closure.controller.gridItems);
    }
}
