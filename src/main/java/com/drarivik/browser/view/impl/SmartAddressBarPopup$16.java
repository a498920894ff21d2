/*
 * Runnable that defers a call to the popup's adjustLayout until the runnable is executed.
 */
package com.drarivik.browser.view.impl;

class SmartAddressBarPopup$16
  implements Runnable
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$16(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void run()
  {
    popup.adjustLayout();
  }
}
