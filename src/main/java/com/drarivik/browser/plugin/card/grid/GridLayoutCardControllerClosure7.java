/*
 * Shows the navigation tip through the main controller only when the grid is on its first page and
 * the index is below four, that is 0 to 3.
 */
package com.drarivik.browser.plugin.card.grid;

class GridLayoutCardControllerClosure7 implements Runnable {
    final int index;
    final GridLayoutCardController controller;

    GridLayoutCardControllerClosure7(GridLayoutCardController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void run() {
        if (this.controller.getCurrentPage() == 0 && this.index < 4) {
            this.controller.mainController.showNavigationTip();
        }
    }
}
