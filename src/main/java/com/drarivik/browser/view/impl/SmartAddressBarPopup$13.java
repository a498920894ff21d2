/*
 * Animation-end listener that asks the page state listener to load the captured URL, passing
 * false, and then closes the popup.
 */
package com.drarivik.browser.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SmartAddressBarPopup$13
  extends AnimatorListenerAdapter
{
  final SmartAddressBarPopup popup;
  final String url;
  
  SmartAddressBarPopup$13(SmartAddressBarPopup popup, String url)
  {
    this.popup = popup;
    this.url = url;
  }
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    // With no listener set, the URL is not loaded, but the popup still closes.
    if (popup.pageStateListener != null) {
      popup.pageStateListener.onPageChanged(url, false);
    }
    popup.closePopup(0);
  }
}
