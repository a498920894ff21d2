/*
 * Redraws, through the controller, the view of the item whose icon
 * GridLayoutCardControllerClosure4 just set.
 */
package com.drarivik.browser.plugin.card.grid;

class ItemViewUpdateTask implements Runnable {
    final GridLayoutCardControllerClosure4 closure;

    ItemViewUpdateTask(GridLayoutCardControllerClosure4 closure) {
        this.closure = closure;
    }

    @Override
    public void run() {
        this.closure.controller.updateItemView(this.closure.item);
    }
}
