/*
 * When run, this resumes the tasks held by the media engine's cache task manager.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.media.major.MediaEngine;

class BrowserActivityController$17
  implements Runnable
{
  final BrowserActivityController controller;

  BrowserActivityController$17(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    MediaEngine.getInstance().getCacheTaskManager().resumeTasks();
  }
}
