/*
 * Runnable that starts a download of the record's download URL through the main controller's
 * download manager.
 */
package com.drarivik.browser.view.impl;

import com.drarivik.browser.home.data.AddressRecord;
import com.drarivik.browser.screen.BrowserActivity;

class SmartAddressBarPopup$27
  implements Runnable
{
  final SmartAddressBarPopup popup;
  final AddressRecord addressDatas;
  
  SmartAddressBarPopup$27(SmartAddressBarPopup popup, AddressRecord addressDatas)
  {
    this.popup = popup;
    this.addressDatas = addressDatas;
  }
  
  @Override
  public void run()
  {
    // The file name joins app name and version name with an underscore and adds .apk, so app Foo
    // at version 1.2 becomes Foo_1.2.apk.
    BrowserActivity.getInstance().getMainController().getDownloadManager().startDownload(addressDatas.getDownloadUrl(), addressDatas.getAppName() + "_" + addressDatas.getVersionName() + ".apk", "", "", false);
  }
}
