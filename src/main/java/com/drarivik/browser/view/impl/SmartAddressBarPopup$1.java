/*
 * Handler callback that routes popup messages by their what code to methods of the owning
 * SmartAddressBarPopup, and does nothing once the popup is marked destroyed. Address, history and
 * hot-word results arrive as separate messages. Each message stores its payload in the popup and
 * sets a ready flag. showResults runs only when hot words and history are both ready, and then
 * flags are cleared so the next round waits again.
 */
package com.drarivik.browser.view.impl;

import android.os.Handler;
import android.os.Message;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.BrowserEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class SmartAddressBarPopup$1
  implements Handler.Callback
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$1(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    // Messages that arrive after destroy are dropped but are still reported as handled, because
    // the method returns true on every path.
    if (!popup.destroyed) {
      switch (message.what)
      {
      // Codes 2, 3, 4 and any unlisted code are ignored.
      case 2: 
      case 3: 
      case 4: 
      default: 
        break;
      case 7: 
        popup.refreshDropdown();
        break;
      case 0: 
        popup.updateFromController(BrowserEngine.getInstance().getThroughDataManager().getData());
        break;
      case 1002: 
        Logger.debug(popup.logTag, System.currentTimeMillis() + "历史结果");
        popup.historyReady = true;
        if ((message != null) && (message.obj != null)) {
          // A null obj leaves the previous history list in place while still marking history as
          // ready.
          popup.historyResults = (Vector)message.obj;
        }
        // Results are shown once both hot words and history have arrived
        if ((popup.hotWordsReady) && (popup.historyReady))
        {
          popup.showResults(popup.addressList, popup.historyResults, popup.hotWords, popup.addressReady, popup.hotWordsReady);
          popup.addressReady = false;
          popup.historyReady = false;
          popup.hotWordsReady = false;
        }
        break;
      case 5: 
        if ((message != null) && (message.obj != null))
        {
          // The payload is copied into a fresh ArrayList, so later changes to the sender's list do
          // not reach addressList.
          popup.addressList = new ArrayList();
          popup.addressList.addAll((List)message.obj);
        }
        popup.addressReady = true;
        if ((popup.hotWordsReady) && (popup.historyReady))
        {
          popup.showResults(popup.addressList, popup.historyResults, popup.hotWords, popup.addressReady, popup.hotWordsReady);
          popup.addressReady = false;
          popup.hotWordsReady = false;
        }
        break;
      case 6: 
        popup.hotWordsReady = true;
        if ((message != null) && (message.obj != null)) {
          popup.hotWords = (Vector)message.obj;
        }
        if ((popup.hotWordsReady) && (popup.historyReady))
        {
          popup.showResults(popup.addressList, popup.historyResults, popup.hotWords, popup.addressReady, popup.hotWordsReady);
          popup.addressReady = false;
          popup.historyReady = false;
          popup.hotWordsReady = false;
        }
        break;
      case 1001: 
        // Code 1001 carries no payload; it shows the current results as soon as hot words are
        // ready, without waiting for history.
        if (popup.hotWordsReady)
        {
          popup.showResults(popup.addressList, popup.historyResults, popup.hotWords, popup.addressReady, popup.hotWordsReady);
          popup.addressReady = false;
          popup.hotWordsReady = false;
        }
        break;
      case 401: 
        popup.updateRecommendView();
      }
    }
    return true;
  }
}
