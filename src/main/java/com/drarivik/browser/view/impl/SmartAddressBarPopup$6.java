package com.drarivik.browser.view.impl;

import android.content.DialogInterface;

/**
 * Dialog dismiss listener with an empty body, so dismissing triggers no further work in the popup.
 */
class SmartAddressBarPopup$6 implements DialogInterface.OnDismissListener
{
    final SmartAddressBarPopup popup;
    
    SmartAddressBarPopup$6(final SmartAddressBarPopup popup)
    {
        this.popup = popup;
    }
    
    public void onDismiss(DialogInterface dialoginterface)
    {
    }
}
