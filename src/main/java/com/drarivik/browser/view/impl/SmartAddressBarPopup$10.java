/*
 * Runnable that logs a show event for every address record, then sends display reports for the
 * address list and for the popup's hot words.
 */
package com.drarivik.browser.view.impl;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.home.data.AddressData;
import com.drarivik.browser.home.data.AddressRecord;

import java.util.List;

class SmartAddressBarPopup$10
  implements Runnable
{
  final SmartAddressBarPopup popup;
  final List addressList;
  final boolean showAddress;
  final boolean showHistory;
  
  SmartAddressBarPopup$10(SmartAddressBarPopup popup, List addressList, boolean showAddress, boolean showHistory)
  {
    this.popup = popup;
    this.addressList = addressList;
    this.showAddress = showAddress;
    this.showHistory = showHistory;
  }
  
  @Override
  public void run()
  {
    // The list must be non-null and hold only AddressRecord elements, because each element is cast
    // to read its report id.
    for (AddressData data : (List<AddressData>)addressList) {
      BehaviorLogManager.onClick("adressbar_url", "addressthrough_show", ((AddressRecord)data).getReportId());
    }
    // The second argument is "1" for the address list and "2" for hot words; each report is
    // skipped when its list is empty.
    if ((showAddress) && ((addressList != null) && (addressList.size() > 0))) {
      popup.reportDirectAd(true, "1", "1", addressList);
    }
    if ((showHistory) && ((popup.hotWords != null) && (popup.hotWords.size() > 0))) {
      popup.reportDirectAd(true, "2", "1", popup.hotWords);
    }
  }
}
