/*
 * Looks up the chapter name for a recorded time in the video history and loads the history first
 * if it is not yet loaded. It then posts player start-up to the UI thread.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.media.major.MediaEngine;
import com.drarivik.media.manager.VideoHistoryManager;

class BrowserActivityController$20
  implements Runnable
{
  final BrowserActivityController controller;
  final long time;
  final String mediaUrl;

  BrowserActivityController$20(BrowserActivityController controller, long time, String mediaUrl)
  {
    this.controller = controller;
    this.time = time;
    this.mediaUrl = mediaUrl;
  }

  @Override
  public void run()
  {
    VideoHistoryManager historyManager = MediaEngine.getInstance().getVideoHistoryManager();
    // The load and lookup run on whichever thread runs this task; only the player start is moved
    // to the UI thread.
    if (!historyManager.isLoaded()) {
      historyManager.load();
    }
    String chapterName = historyManager.getChapterName(this.time);
    Logger.logFormat("", "chapter:%s", chapterName);
    ThreadUtils.runOnUiThread(new BrowserActivityController$20$1(this, chapterName));
  }
}
