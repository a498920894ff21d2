package com.drarivik.browser.view.impl;

/**
 * Runnable bound to the popup whose run body is empty, so running it changes nothing.
 */
class SmartAddressBarPopup$8 implements Runnable
{
    final SmartAddressBarPopup popup;
    
    SmartAddressBarPopup$8(final SmartAddressBarPopup popup)
    {
        this.popup = popup;
    }
    
    public void run()
    {
    }
}
