/*
 * HTTP response listener for a report request. It parses the body as JSON and logs success when
 * its ret field is the string "0", and failure otherwise.
 */
package com.drarivik.browser.view.impl;

import com.drarivik.base.http.HttpError;
import com.drarivik.base.http.HttpResponseListener;
import com.drarivik.base.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class SmartAddressBarPopup$23
  extends HttpResponseListener
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$23(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onSuccess(String response)
  {
    try
    {
      // A body that is not JSON or that lacks ret throws JSONException, which is only printed, so
      // such responses log neither message.
      if (new JSONObject(response).getString("ret").equals("0")) {
        Logger.debug(popup.logTag, "直达上报成功");
      } else {
        Logger.debug(popup.logTag, "直达上报失败");
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onFailure(HttpError error)
  {
    // Transport failures log the failure message followed by the error's text.
    Logger.debug(popup.logTag, "直达上报失败" + error.toString());
  }
}
