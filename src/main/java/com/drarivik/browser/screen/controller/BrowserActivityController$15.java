/*
 * A second screenshot-added listener. It posts only touch tracking and setupContent to the UI
 * thread, unlike the $12 listener, which builds out the main controller.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.home.view.MyView;

class BrowserActivityController$15
  implements MyView.ScreenShotAddedListener
{
  final BrowserActivityController controller;

  BrowserActivityController$15(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onScreenShotAdded()
  {
    ThreadUtils.runOnUiThread(new BrowserActivityController$15$1(this));
  }
}
