/*
 * Finishes setup on the UI thread after a screenshot has been added. It turns on touch tracking
 * and logs that the UI is ready. It then sets up the main UI, main controller loading and
 * connectivity, and finally clears the pending-resume flag.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.base.app.AppLog;
import com.drarivik.browser.screen.BrowserActivity;

class BrowserActivityController$12$1
  implements Runnable
{
  final BrowserActivityController$12 outer;

  BrowserActivityController$12$1(BrowserActivityController$12 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    ((BrowserActivity) this.outer.controller.activity).setTouchTrackingEnabled(true);
    AppLog.onUiReady();
    this.outer.controller.initMainUi();
    this.outer.controller.loadMainController();
    this.outer.controller.initConnectivity();
    this.outer.controller.resumePending = false;
  }
}
