/*
 * Animation-end listener that runs the popup's current URL through filterUrl, keeps the result
 * when one is returned, and closes the popup.
 */
package com.drarivik.browser.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SmartAddressBarPopup$14
  extends AnimatorListenerAdapter
{
  final SmartAddressBarPopup popup;
  
  SmartAddressBarPopup$14(SmartAddressBarPopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    String url = popup.filterUrl(popup.currentUrl);
    if (url != null) {
      popup.currentUrl = url;
    }
    // A null result from filterUrl leaves currentUrl unchanged and passes true to
    // updateSearchState.
    popup.updateSearchState(url == null);
    popup.closePopup(0);
  }
}
