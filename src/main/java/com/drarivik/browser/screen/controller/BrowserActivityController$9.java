/*
 * Ends the process with exit status 0 as soon as the task runs.
 */
package com.drarivik.browser.screen.controller;

class BrowserActivityController$9
  implements Runnable
{
  final BrowserActivityController controller;

  BrowserActivityController$9(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    System.exit(0);
  }
}
