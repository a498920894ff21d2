/*
 * Runnable that downloads the recommendation's source through the main controller's download
 * manager, naming the file from the recommendation's url value plus .apk.
 */
package com.drarivik.browser.view.impl;

import com.drarivik.browser.screen.BrowserActivity;

class SmartAddressBarPopup$29$1
  implements Runnable
{
  final SmartAddressBarPopup$29 callback;
  final AddressBarRecommend addData;
  
  SmartAddressBarPopup$29$1(SmartAddressBarPopup$29 callback, AddressBarRecommend addData)
  {
    this.callback = callback;
    this.addData = addData;
  }
  
  @Override
  public void run()
  {
    BrowserActivity.getInstance().getMainController().getDownloadManager().startDownload(addData.getSource(), addData.getUrl() + ".apk", "", "", false);
  }
}
