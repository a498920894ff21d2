/*
 * Reads the controller's exitCode when the task runs, not when it is created, and passes it with
 * false to BrowserActivityController.access$3500.
 */
package com.drarivik.browser.screen.controller;

class BrowserActivityController$8
  implements Runnable
{
  final BrowserActivityController controller;

  BrowserActivityController$8(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    BrowserActivityController.access$3500(this.controller, this.controller.exitCode, false);
  }
}
