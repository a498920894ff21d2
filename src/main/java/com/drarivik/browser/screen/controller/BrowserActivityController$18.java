/*
 * Refreshes the state of the current tab from the main controller's tab controller. If there is no
 * current tab, it does nothing.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.browser.KTab;

class BrowserActivityController$18
  implements Runnable
{
  final BrowserActivityController controller;

  BrowserActivityController$18(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    KTab tab = this.controller.mainController.getTabController().getCurrentTab();
    if (tab != null) {
      tab.refreshState();
    }
  }
}
