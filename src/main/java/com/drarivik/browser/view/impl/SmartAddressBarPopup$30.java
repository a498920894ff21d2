package com.drarivik.browser.view.impl;

import android.view.MotionEvent;

/**
 * Hides the popup whenever the containing layout reports a touch to intercept, then returns false
 * so the event is not claimed.
 */
class SmartAddressBarPopup$30 implements LinearLayoutCanInterceptTouch$IonInterceptTouch
{
    final SmartAddressBarPopup popup;
    
    SmartAddressBarPopup$30(final SmartAddressBarPopup popup)
    {
        this.popup = popup;
    }
    
    public boolean onInterceptTouch(MotionEvent motionevent)
    {
        popup.hide();
        return false;
    }
}
