/*
 * Does the same as the $2 task: when run, it checks the held fast URL with the URL filter manager.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.browser.filter.UrlFilterManager;

class BrowserActivityController$6
  implements Runnable
{
  final BrowserActivityController controller;
  final String fastUrl;

  BrowserActivityController$6(BrowserActivityController controller, String fastUrl)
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
