/*
 * Subscription status callback in which only status 0 shows the toast. The toast is posted to the
 * activity's UI thread; other statuses and the extra value are ignored.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.media.playlist.ISubscribeCallback;

class BrowserActivityController$4
  implements ISubscribeCallback
{
  final BrowserActivityController controller;

  BrowserActivityController$4(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onResult(int status, int extra)
  {
    if (status == 0) {
      this.controller.activity.runOnUiThread(new BrowserActivityController$4$1(this));
    }
  }
}
