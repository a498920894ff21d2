/*
 * Listens for the home screenshot being added and posts the remaining setup to the UI thread, so
 * that setup always runs there whatever thread makes the callback.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.home.view.MyView;

class BrowserActivityController$12
  implements MyView.ScreenShotAddedListener
{
  final BrowserActivityController controller;

  BrowserActivityController$12(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onScreenShotAdded()
  {
    ThreadUtils.runOnUiThread(new BrowserActivityController$12$1(this));
  }
}
