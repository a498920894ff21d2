/*
 * Runnable like the close path using clearTabWebViewsAlt; when the captured tab is the only one it
 * is removed with no switch and no replacement tab.
 */
package com.drarivik.browser;

class MainController$45 implements Runnable {
    final KTab tab;
    final MainController controller;

    MainController$45(MainController mainController, KTab tab) {
        this.controller = mainController;
        this.tab = tab;
    }

    @Override
    public void run() {
        this.controller.clearTabWebViewsAlt();
        int tabCount = this.controller.tabController.getTabCount();
        int index = -1;
        // The neighbour is the previous tab, or 0 for the first; e.g. removing index 0 of 3
        // selects 0.
        if (tabCount > 1) {
            index = this.controller.tabController.indexOf(this.tab);
            index = index == 0 ? 0 : index - 1;
        }
        this.controller.removeTab(this.tab, index, tabCount != 1);
        if (tabCount != 1) {
            this.controller.switchTab(index);
        }
    }
}
