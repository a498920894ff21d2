/*
 * Reports the held card through the network entry reporter with the fixed codes "3" and "1". The
 * timestamp is the current time in milliseconds, taken when the task runs.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.browser.enter.EnterNetwork;
import com.drarivik.browser.plugin.card.data.CardData;

class BrowserActivityController$5
  implements Runnable
{
  final BrowserActivityController controller;
  final CardData card;

  BrowserActivityController$5(BrowserActivityController controller, CardData card)
  {
    this.controller = controller;
    this.card = card;
  }

  @Override
  public void run()
  {
    EnterNetwork.report("3", "1", System.currentTimeMillis(), this.card);
  }
}
