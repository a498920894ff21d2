/*
 * Receives notice that the startup UI stage has finished and logs it under the
 * BrowserActivityController tag. It then passes the finished stage and its parameters to
 * BrowserActivityController.access$3600.
 */
package com.drarivik.browser.screen.controller;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.startup.StartupParams;
import com.drarivik.browser.startup.StartupStage;
import com.drarivik.browser.startup.StartupUIManager;

class BrowserActivityController$16
  implements StartupUIManager.IUILoadListener
{
  final BrowserActivityController controller;

  BrowserActivityController$16(BrowserActivityController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onStartupUIFinished(StartupStage stage, StartupParams params)
  {
    Logger.log("BrowserActivityController", "initAfterLoadScreenShot\uff0c onStartupUIFinished");
    // The stage and params are passed on unchanged.
    BrowserActivityController.access$3600(this.controller, stage, params);
  }
}
