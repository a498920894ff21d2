/*
 * Animation listener that calls closePopup with 0 once the animation it is attached to ends.
 */
package com.drarivik.browser.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SmartAddressBarPopup$12
  extends AnimatorListenerAdapter
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$12(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    popup.closePopup(0);
  }
}
