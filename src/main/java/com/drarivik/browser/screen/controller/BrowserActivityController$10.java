/*
 * Holds a request code, a result code and the returned Intent as a Runnable, and routes them to
 * the part of the browser that handles that code. Each request code has its own branch, and most
 * of them act only when the result code is -1, which is Activity.RESULT_OK. After the switch, the
 * main controller is always asked whether the current page is bookmarked.
 */
package com.drarivik.browser.screen.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarivik.base.utils.FileUtils;
import com.drarivik.browser.TabSource;
import com.drarivik.browser.view.impl.FileSelectCallback;
import com.drarivik.browser.view.impl.RefreshController;

class BrowserActivityController$10
  implements Runnable
{
  final BrowserActivityController controller;
  final int requestCode;
  final int resultCode;
  final Intent data;

  BrowserActivityController$10(BrowserActivityController controller, int requestCode, int resultCode, Intent data)
  {
    this.controller = controller;
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    this.data = data;
  }

  @Override
  public void run()
  {
    boolean newWindow = true;
    switch (this.requestCode)
    {
    case 7:
    case 8:
      if ((this.resultCode == -1) && (this.data != null) && (this.controller.mainController != null))
      {
        Bundle extras = this.data.getExtras();
        this.controller.mainController.removeAddressPopup();
        // The tab opens in a new window only when the extras exist and _new_window_ is true. For
        // example, missing extras or a false flag keep the current window.
        this.controller.mainController.openUrl(this.data.getAction(), (extras == null) || !extras.getBoolean("_new_window_", false) ? false : newWindow, false, TabSource.FROM_HISTORY_OR_BOOKMARK);
      }
      break;
    case 12:
    {
      // The pending file-select callback receives the raw result and is then cleared, so a second
      // result with code 12 finds no callback and does nothing.
      FileSelectCallback callback = FileUtils.getFileSelectCallback();
      if (callback != null)
      {
        callback.onActivityResult(this.requestCode, this.resultCode, this.data);
        FileUtils.clearFileSelectCallback();
      }
      break;
    }
    case 201:
      // A result with no data, or with data but a null action, skips tab opening.
      if (this.data != null)
      {
        String action = this.data.getAction();
        if (action != null)
        {
          Bundle extras = this.data.getExtras();
          if (this.controller.mainController != null) {
            this.controller.mainController.removeAddressPopup();
          }
          // Uses the same _new_window_ rule as codes 7 and 8. Both paths break right after opening
          // a tab, so fall-through happens only when there is no action.
          if ((extras != null) && (extras.getBoolean("_new_window_", false)))
          {
            this.controller.mainController.openTab(action, true, false, TabSource.FROM_HISTORY_OR_BOOKMARK);
            break;
          }
          this.controller.mainController.openTab(action, false, false, TabSource.FROM_HISTORY_OR_BOOKMARK);
          break;
        }
      }
      // without an action the result is handed on like case 13
    case 13:
      if (this.resultCode == -1) {
        this.controller.mainController.onActivityResult(this.requestCode, this.resultCode, this.data);
      }
      break;
    case 14:
      if (this.resultCode == -1)
      {
        String url = this.data.getStringExtra("url");
        // A missing or empty url extra opens no tab.
        if (!TextUtils.isEmpty(url)) {
          this.controller.mainController.openTab(url, false, false, TabSource.FROM_ADDRESS_BAR);
        }
      }
      break;
    case 17:
      // Result code 3 ends the whole process; any other result code is ignored here.
      if (this.resultCode == 3) {
        System.exit(0);
      }
      break;
    case 23:
      if (this.resultCode == -1) {
        this.controller.mainController.onActivityResult(this.requestCode, this.resultCode, this.data);
      }
      break;
    case 24:
      // This only marks the activity's refresh controller as needing a refresh; nothing is
      // reloaded in this branch.
      if ((this.resultCode == -1) && (this.controller.activity != null)) {
        RefreshController.getInstance(this.controller.activity).setNeedRefresh(true);
      }
      break;
    default:
      break;
    }
    // This call runs for every request code, including the unmatched ones that reach default.
    this.controller.mainController.isCurrentPageBookmarked();
  }
}
