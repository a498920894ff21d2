/*
 * When the home page data has loaded, this schedules the touch-tracking stop and replay on the UI
 * thread after a delay of 300, not at once.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.base.utils.ThreadUtils;
import android.graphics.Bitmap;

import com.drarivik.browser.view.controller.HomeViewController;

class BrowserActivityController$14
  implements HomeViewController.HomePageDataLoadedListener
{
  final BrowserActivityController controller;

  BrowserActivityController$14(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void OnDataLoaded(Bitmap screenShot)
  {
    ThreadUtils.runOnUiThreadDelayed(new BrowserActivityController$14$1(this), 300L);
  }
}
