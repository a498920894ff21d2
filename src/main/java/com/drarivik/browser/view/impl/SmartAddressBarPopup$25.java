/*
 * Runnable that wraps one AddressRecord in a new single-element list and reports it through
 * reportDirectAd with true, "1" and "2".
 */
package com.drarivik.browser.view.impl;

import com.drarivik.browser.home.data.AddressData;
import com.drarivik.browser.home.data.AddressRecord;

import java.util.ArrayList;
import java.util.List;

class SmartAddressBarPopup$25
  implements Runnable
{
  final SmartAddressBarPopup popup;
  final AddressRecord addressDatas;
  
  SmartAddressBarPopup$25(SmartAddressBarPopup popup, AddressRecord addressDatas)
  {
    this.popup = popup;
    this.addressDatas = addressDatas;
  }
  
  @Override
  public void run()
  {
    List<AddressData> list = new ArrayList<>();
    list.add(addressDatas);
    // The shown-list report elsewhere passes "1", "1", so only the third argument separates this
    // report from that one.
    popup.reportDirectAd(true, "1", "2", list);
  }
}
