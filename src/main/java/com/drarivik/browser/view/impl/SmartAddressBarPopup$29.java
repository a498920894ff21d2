/*
 * Callback for recommendation entries in the address bar, where the entry's count value selects
 * the action. Count 1 loads a detail page and queues a download, count 2 opens the source, count 3
 * opens the recommend page, and count 4 launches a configured package. Every click and every close
 * is then reported, with the count as module and ac set to 2 for a click and 3 for a close.
 */
package com.drarivik.browser.view.impl;

import android.text.TextUtils;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.HttpUtils;
import com.drarivik.base.utils.StringUtils;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.utils.RecommendPrefs;
import com.drarivik.browser.view.controller.AddressBarRecommendController;
import com.drarivik.browser.view.controller.AddressBarRecommendController$OnClickCallback;
import com.cmcm.adware.SdkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SmartAddressBarPopup$29
  implements AddressBarRecommendController$OnClickCallback
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$29(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onRecommendClick(AddressBarRecommend recommend)
  {
    // Count 2 loads the entry's source directly.
    if (recommend.getCount() == 2)
    {
      popup.setUrlAndOpen(recommend.getSource());
    }
    else if (recommend.getCount() == 1)
    {
      try
      {
        // The detail link uses the icon URL value as the package name and appends device and
        // network parameters. The IP is sent empty when unknown, and the IMEI is appended without
        // URL encoding.
        StringBuilder builder = new StringBuilder();
        builder.append("http://an.m.browser.example/tian/detailView?packageName=" + recommend.getIconUrl());
        builder.append("&ip=" + (TextUtils.isEmpty(HttpUtils.getIpAddress()) ? "" : URLEncoder.encode(HttpUtils.getIpAddress(), "UTF-8"))).append("&phone_imei=" + AppEnvUtils.getDeviceId2(popup.appContext)).append("&mac_address=" + URLEncoder.encode(AppEnvUtils.getMacAddress(popup.appContext), "UTF-8")).append("&phone_model=" + URLEncoder.encode(AppEnvUtils.getModel(), "UTF-8")).append("&api_level=" + SdkInfo.getApiLevel());
        popup.loadSearchKeyword(builder.toString());
        if (!StringUtils.isEmpty(recommend.getSource())) {
          // The download is posted 2000 ms after the detail page load is requested, and only when
          // the entry has a source.
          TaskExecutor.postDelayed(new SmartAddressBarPopup$29$1(this, recommend), 2000L);
        }
      }
      catch (UnsupportedEncodingException e)
      {
        // If UTF-8 encoding is reported unsupported, neither the page nor the download starts, but
        // the click is still reported below.
        e.printStackTrace();
      }
    }
    else if (recommend.getCount() == 3)
    {
      BrowserActivity.getInstance().getMainController().openRecommendPage();
    }
    else if (recommend.getCount() == 4)
    {
      // The click time is stored before the configured package and URL are opened.
      RecommendPrefs.getInstance().setLastClickTime(Long.valueOf(System.currentTimeMillis()));
      FileUtils3.open(BrowserActivity.getInstance(), BrowserSettings.getInstance().getRecommendPackage(), BrowserSettings.getInstance().getRecommendUrl());
    }
    // Counts outside 1 to 4 take no action but are still reported here.
    ClickReporter.onClick(false, "lbandroid_search_recom", new String[] { "module", String.valueOf(recommend.getCount()), "ac", "2", "name", recommend.getUrl() });
  }
  
  @Override
  public void onRecommendClose(AddressBarRecommend recommend)
  {
    // Closing marks the recommendation closed in the shared controller and empties the container
    // before the close is reported.
    AddressBarRecommendController.getInstance().setClosed(true);
    popup.recommendContainer.removeAllViews();
    ClickReporter.onClick(false, "lbandroid_search_recom", new String[] { "module", String.valueOf(recommend.getCount()), "ac", "3", "name", recommend.getUrl() });
  }
}
