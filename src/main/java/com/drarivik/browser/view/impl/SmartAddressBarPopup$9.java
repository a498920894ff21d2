package com.drarivik.browser.view.impl;

/**
 * Refreshes the address input helper with argument 0, but only when the helper exists and its
 * visibility equals 0, which is View.VISIBLE.
 */
class SmartAddressBarPopup$9 implements Runnable
{
    final SmartAddressBarPopup popup;
    
    SmartAddressBarPopup$9(final SmartAddressBarPopup popup)
    {
        this.popup = popup;
    }
    
    public void run()
    {
        if (popup.addressInputHelper != null && popup.addressInputHelper.getVisibility() == 0)
        {
            popup.addressInputHelper.refresh(0);
        }
    }
}
