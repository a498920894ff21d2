/*
 * Listener for a report request that parses the response as JSON and logs one of two messages,
 * depending on whether ret equals "0".
 */
package com.drarivik.browser.view.impl;

import com.drarivik.base.http.HttpError;
import com.drarivik.base.http.HttpResponseListener;
import com.drarivik.base.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class SmartAddressBarPopup$24
  extends HttpResponseListener
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$24(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onSuccess(String response)
  {
    try
    {
      // A non-JSON body or a missing ret throws JSONException, which is printed and otherwise
      // ignored.
      if (new JSONObject(response).getString("ret").equals("0")) {
        Logger.debug(popup.logTag, "热词上报成功");
      } else {
        Logger.debug(popup.logTag, "热词上报失败");
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onFailure(HttpError error) {}
}
