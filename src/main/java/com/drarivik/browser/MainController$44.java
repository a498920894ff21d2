/*
 * Runnable that clears the controller's tab web views, removes the captured tab, then switches to
 * a neighbouring tab when the removed one was current (else the current tab stays current and
 * shown), or opens a fresh default tab when the removed one was the only tab.
 */
package com.drarivik.browser;

class MainController$44 implements Runnable {
    final KTab tab;
    final MainController controller;

    MainController$44(MainController mainController, KTab tab) {
        this.controller = mainController;
        this.tab = tab;
    }

    @Override
    public void run() {
        this.controller.clearTabWebViews();
        int tabCount = this.controller.tabController.getTabCount();
        KTab current = this.controller.getCurrentTab();
        // The new index is the previous tab, or 0 for the first; e.g. removing index 3 of 5
        // selects 2. With one tab it stays -1 and removeTab gets false.
        int nextIndex = -1;
        if (tabCount > 1) {
            int index = this.controller.tabController.indexOf(this.tab);
            if (index == 0) {
                nextIndex = 0;
            } else {
                nextIndex = index - 1;
            }
        }
        boolean hasNext = tabCount != 1;
        this.controller.removeTab(this.tab, nextIndex, hasNext);
        if (tabCount == 1) {
            this.controller.openNewTab("", 0, -1, TabSource.FROM_DEFAULT);
        } else {
            this.controller.switchTab(current == this.tab ? nextIndex : this.controller.tabController.indexOf(current));
        }
    }
}
