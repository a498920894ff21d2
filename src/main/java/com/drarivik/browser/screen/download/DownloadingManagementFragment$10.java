/*
 * Touch listener for a fragment view that gives pressed feedback by changing the view's alpha,
 * unless the fragment is in edit mode.
 */
package com.drarivik.browser.screen.download;

import android.view.MotionEvent;
import android.view.View;

class DownloadingManagementFragment$10 implements View.OnTouchListener {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$10(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   // Dims the view while pressed; in edit mode the touch is consumed instead.
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      boolean b = false;
      if(!this.fragment.mIsEditMode) {
         switch(event.getAction()) {
         case 0:
            v.setAlpha(0.5F);
            break;
         case 1:
         case 3:
            v.setAlpha(1.0F);
         // Up (1) and cancel (3) restore full opacity and then fall through into the empty move
         // (2) case, so a move leaves alpha as it is.
         case 2:
         }

         // Returning false outside edit mode lets the view go on handling the touch, for example
         // as a click.
         b = false;
      } else {
         b = true;
      }

      return b;
   }
}
