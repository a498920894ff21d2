/*
 * Animation listener whose only action is to close the popup with argument 0 when the animation
 * finishes.
 */
package com.drarivik.browser.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SmartAddressBarPopup$15
  extends AnimatorListenerAdapter
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$15(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    popup.closePopup(0);
  }
}
