/*
 * Runnable that consumes a one-time prompt flag. It returns early unless the prompt is both
 * enabled and pending. It also returns early when AppConfig reports the context as disabled, or as
 * limited while the user's force setting is off. Otherwise both flags are cleared, so later runs
 * stop at the first check, and any exception is printed and ends the run.
 */
package com.drarivik.browser.news;

import com.drarivik.base.BaseManager;
import com.drarivik.base.app.AppConfig;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.DeviceChecker;
import com.drarivik.browser.BrowserPrefs;
import com.drarivik.browser.settings.UserSettings;

class KNewsLocalWebView$5
  implements Runnable
{
  final KNewsLocalWebView webView;
  
  KNewsLocalWebView$5(KNewsLocalWebView webView)
  {
    this.webView = webView;
  }
  
  public void run()
  {
    try
    {
      if ((!BrowserPrefs.isPromptEnabled()) || (!BrowserPrefs.isPromptPending())) {
        return;
      }
      AppEnvUtils.init(BaseManager.getAppContext());
      boolean forceEnabled = UserSettings.getInstance().isForceEnabled();
      if (((AppConfig.isLimited(this.webView.mContext)) && (!forceEnabled)) || (AppConfig.isDisabled(this.webView.getContext()))) {
        return;
      }
      BrowserPrefs.disablePrompt();
      BrowserPrefs.clearPromptPending();
      if (DeviceChecker.isSupported()) {}
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
  }
}
