package com.drarivik.browser.plugin.card.grid;

class ItemViewUpdateTask implements Runnable {
    final GridLayoutCardControllerClosure4 closure;

    ItemViewUpdateTask(GridLayoutCardControllerClosure4 gridLayoutCardControllerClosure4) {
        this.closure = gridLayoutCardControllerClosure4;
    }

    @Override
    public void run() {
        this.closure.controller.updateItemView(this.closure.item);
    }
}
