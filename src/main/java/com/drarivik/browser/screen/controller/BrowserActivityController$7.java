/*
 * Wraps the controller's onResume so it can be handed around and run as a Runnable.
 */
package com.drarivik.browser.screen.controller;

class BrowserActivityController$7
  implements Runnable
{
  final BrowserActivityController controller;

  BrowserActivityController$7(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    this.controller.onResume();
  }
}
