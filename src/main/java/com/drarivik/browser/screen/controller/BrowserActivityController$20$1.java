/*
 * On the UI thread, this builds a video item from the outer task's time, the chapter name that was
 * looked up and the media URL, using -1 and nulls for the other fields. It then starts the player
 * from the controller's activity.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.media.major.factory.PlayParamsFactory;
import com.drarivik.media.major.model.PlayParams;
import com.drarivik.media.major.utils.PlayerLauncher;

class BrowserActivityController$20$1
  implements Runnable
{
  final BrowserActivityController$20 outer;
  final String chapterName;

  BrowserActivityController$20$1(BrowserActivityController$20 outer, String chapterName)
  {
    this.outer = outer;
    this.chapterName = chapterName;
  }

  @Override
  public void run()
  {
    PlayParams item = PlayParamsFactory.create(this.outer.time, this.chapterName, null, this.outer.mediaUrl, -1L, null);
    PlayerLauncher.launch(this.outer.controller.activity, item, 16);
  }
}
