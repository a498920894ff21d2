/*
 * On the UI thread, this turns on touch tracking on the browser activity, logs that the UI is
 * ready and then calls setupContent, in that order.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.base.app.AppLog;
import com.drarivik.browser.screen.BrowserActivity;

class BrowserActivityController$15$1
  implements Runnable
{
  final BrowserActivityController$15 outer;

  BrowserActivityController$15$1(BrowserActivityController$15 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    ((BrowserActivity) this.outer.controller.activity).setTouchTrackingEnabled(true);
    AppLog.onUiReady();
    this.outer.controller.setupContent();
  }
}
