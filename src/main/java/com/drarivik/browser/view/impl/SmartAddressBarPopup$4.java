package com.drarivik.browser.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

/**
 * Animation-end listener holding text captured when it was created. Once the animation finishes
 * with non-empty text, it reports that text through onPageChanged with newTab false and closes the
 * popup.
 */
class SmartAddressBarPopup$4 extends AnimatorListenerAdapter
{
    final SmartAddressBarPopup popup;
    final String text;
    
    SmartAddressBarPopup$4(final SmartAddressBarPopup popup, final String text)
    {
        this.popup = popup;
        this.text = text;
    }
    
    public void onAnimationEnd(Animator animator)
    {
        // Null or empty text does nothing, so the popup stays open.
        if (!TextUtils.isEmpty(text))
        {
            // The listener is optional; the popup closes even without one.
            if (popup.pageStateListener != null)
            {
                popup.pageStateListener.onPageChanged(text, false);
            }
            popup.closePopup(0);
        }
    }
}
