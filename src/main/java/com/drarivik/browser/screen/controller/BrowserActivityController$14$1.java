/*
 * Turns off touch tracking on the browser activity and then replays touches, so tracking has
 * stopped before the replay begins.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.browser.screen.BrowserActivity;

class BrowserActivityController$14$1
  implements Runnable
{
  final BrowserActivityController$14 outer;

  BrowserActivityController$14$1(BrowserActivityController$14 outer)
  {
    this.outer = outer;
  }

  @Override
  public void run()
  {
    ((BrowserActivity) this.outer.controller.activity).setTouchTrackingEnabled(false);
    ((BrowserActivity) this.outer.controller.activity).replayTouch();
  }
}
