/*
 * Runs the URL filter manager's check on the fast URL captured at construction. The check happens
 * only when the task is executed.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.browser.filter.UrlFilterManager;

class BrowserActivityController$2
  implements Runnable
{
  final BrowserActivityController controller;
  final String fastUrl;

  BrowserActivityController$2(BrowserActivityController controller, String fastUrl)
  {
    this.controller = controller;
    this.fastUrl = fastUrl;
  }

  @Override
  public void run()
  {
    UrlFilterManager.getInstance().checkUrl(this.fastUrl);
  }
}
