/*
 * Marks the message for the held URL as read by using a new message action, with the controller's
 * activity as the context.
 */
package com.drarivik.browser.screen.controller;

import com.cmcm.browser.provider.action.MessageAction;

class BrowserActivityController$3
  implements Runnable
{
  final BrowserActivityController controller;
  final String url;

  BrowserActivityController$3(BrowserActivityController controller, String url)
  {
    this.controller = controller;
    this.url = url;
  }

  @Override
  public void run()
  {
    new MessageAction().setReadState(this.controller.activity, this.url, true);
  }
}
