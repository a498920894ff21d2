package com.drarivik.browser.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the animation ends, it hides the suggestion list and shows the main scroll view. The swap
 * therefore happens only after the animation finishes, not while it still runs.
 */
class SmartAddressBarPopup$7 extends AnimatorListenerAdapter
{
    final SmartAddressBarPopup popup;
    
    SmartAddressBarPopup$7(final SmartAddressBarPopup popup)
    {
        this.popup = popup;
    }
    
    public void onAnimationEnd(Animator animator)
    {
        popup.suggestionListView.setVisibility(View.GONE);
        popup.mainScrollView.setVisibility(View.VISIBLE);
    }
}
