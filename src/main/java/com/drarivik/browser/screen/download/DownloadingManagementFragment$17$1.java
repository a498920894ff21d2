/*
 * Handles the answer to the prompt about downloading over mobile data for the outer listener's
 * task.
 */
package com.drarivik.browser.screen.download;

import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;
import com.drarivik.download.DownloadError;

class DownloadingManagementFragment$17$1 implements SmartDialog$KSmartDialogListener {
   final DownloadingManagementFragment$17 outer;

   DownloadingManagementFragment$17$1(DownloadingManagementFragment$17 outer) {
      this.outer = outer;
   }

   @Override
   public void onDialogClosed(int which, boolean[] checkedStatus) {
      // Button 0 marks the task as allowed on mobile and resumes it. Any other answer pauses it
      // with NO_WIFI_CONNECTIVITY, so the task stays restricted to Wi-Fi.
      if(which == 0) {
         this.outer.task.setMobileNetworkAllowed(true);
         this.outer.task.getController().resume(true);
         this.outer.owner.mHandler.sendEmptyMessageDelayed(7, 10L);
      } else {
         this.outer.task.getController().pause(DownloadError.NO_WIFI_CONNECTIVITY);
         this.outer.owner.mHandler.sendEmptyMessageDelayed(7, 10L);
      }

   }
}
