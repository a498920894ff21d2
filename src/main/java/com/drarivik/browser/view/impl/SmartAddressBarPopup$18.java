/*
 * Runnable that calls resetSuggestionPadding on the popup when it is executed.
 */
package com.drarivik.browser.view.impl;

class SmartAddressBarPopup$18
  implements Runnable
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$18(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void run()
  {
    popup.resetSuggestionPadding();
  }
}
