/*
 * Adapts the controller's IListener callback so that a change notification opens the quick site
 * editor for the grid item captured when the listener was built.
 */
package com.drarivik.browser.plugin.card.grid;

class GridLayoutCardControllerClosure5 implements GridLayoutCardController.IListener {
    final GridLayoutCardController controller;
    final GridItem gridItem;

    GridLayoutCardControllerClosure5(GridLayoutCardController gridLayoutCardController, GridItem gridItem) {
        this.controller = gridLayoutCardController;
        this.gridItem = gridItem;
    }

    @Override
    public void onChanged() {
        this.controller.openQuickSiteEdit(this.gridItem);
    }
}
