/*
 * Dialog listener whose onDialogClosed ignores the button pressed and every checkbox state, so
 * closing the dialog leads to no further action.
 */
package com.drarivik.browser.screen.download;

import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;

class DownloadingManagementFragment$18 implements SmartDialog$KSmartDialogListener {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$18(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onDialogClosed(int which, boolean[] checkedStatus) {
   }
}
