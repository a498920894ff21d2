/*
 * Finishes a grid save. The database id is set on the new item, which is passed with its key to
 * access$3600. A UI-thread refresh is then posted, and the row whose id equals the stored
 * timestamp is deleted.
 */
package com.drarivik.browser.plugin.card.grid;

import com.drarivik.base.utils.ThreadUtils;

import java.util.List;

class GridLayoutCardControllerClosure8 implements GridManager.OnDBSavedListener {
    final GridLayoutCardController controller;
    final String key;
    final GridItem newItem;
    final long timestamp;

    GridLayoutCardControllerClosure8(GridLayoutCardController gridLayoutCardController, GridItem gridItem, String key, long timestamp) {
        this.controller = gridLayoutCardController;
        this.newItem = gridItem;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public void onSaved(long id) {
        // Loads GridManager's list when the controller has none, so the later refresh reads a
        // list.
        if (this.controller.gridItems == null) {
            List<GridItem> gridData = GridManager.getInstance().getGridData();
            this.controller.gridItems = gridData;
        }
        this.newItem.setId(id);
        GridLayoutCardController.access$3600(this.controller, this.newItem, this.key);
        ThreadUtils.postToUiThread(new SavedGridRefreshTask(this));
        GridManager.getInstance().deleteGridItemById(this.timestamp);
    }
}
