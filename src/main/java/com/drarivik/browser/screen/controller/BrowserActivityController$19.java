/*
 * Reads the object cached under the key disk_cache_for_tabs and casts it to a WebViewHistoryList.
 * It then passes that list to BrowserActivityController.access$3800.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.base.cache.CacheWriter;
import com.drarivik.browser.webdata.TabsState;

class BrowserActivityController$19
  implements Runnable
{
  final BrowserActivityController controller;

  BrowserActivityController$19(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    TabsState historyList = (TabsState)CacheWriter.getInstance().get("disk_cache_for_tabs");
    BrowserActivityController.access$3800(this.controller, historyList);
  }
}
