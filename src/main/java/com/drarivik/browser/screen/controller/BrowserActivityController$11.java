/*
 * Runs startup preparation from the held intent when the task executes. It then passes true, the
 * prepared result and the same intent to BrowserActivityController.access$3700.
 */
package com.drarivik.browser.screen.controller;

import android.content.Intent;

class BrowserActivityController$11
  implements Runnable
{
  final BrowserActivityController controller;
  final Intent intent;

  BrowserActivityController$11(BrowserActivityController controller, Intent intent)
  {
    this.controller = controller;
    this.intent = intent;
  }

  @Override
  public void run()
  {
    BrowserActivityController.access$3700(this.controller, true, this.controller.prepareStartup(this.intent), this.intent);
  }
}
