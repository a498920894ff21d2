/*
 * Dialog key listener that dismisses the fragment's dialog when the back key (code 4) is released
 * (action 1).
 */
package com.drarivik.browser.screen.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DownloadingManagementFragment$2 implements DialogInterface.OnKeyListener {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$2(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Back key released
      if(keyCode == 4 && event.getAction() == 1) {
         this.fragment.dismissDialog();
      }

      // Returning false leaves the key to the dialog's own default handling as well.
      return false;
   }
}
