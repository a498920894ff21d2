/*
 * Runnable that, when run, compares its captured query part with the popup's currentCookie,
 * ignoring case.
 */
package com.drarivik.browser.view.impl;

class SmartAddressBarPopup$17
  implements Runnable
{
  final SmartAddressBarPopup popup;
  final String queryPart;
  
  SmartAddressBarPopup$17(SmartAddressBarPopup popup, String queryPart)
  {
    this.popup = popup;
    this.queryPart = queryPart;
  }
  
  @Override
  public void run()
  {
    // queryPart must not be null, since equalsIgnoreCase is called on it.
    if (queryPart.equalsIgnoreCase(popup.currentCookie)) {}
  }
}
