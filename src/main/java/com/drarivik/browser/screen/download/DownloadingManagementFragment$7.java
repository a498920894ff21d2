/*
 * Dismiss listener that clears its item's isDeleting flag whenever the dialog goes away, however
 * it was closed; a null item is skipped.
 */
package com.drarivik.browser.screen.download;

import android.content.DialogInterface;

class DownloadingManagementFragment$7 implements DialogInterface.OnDismissListener {
   final DownloadTaskItem task;
   final DownloadingManagementFragment owner;

   DownloadingManagementFragment$7(DownloadingManagementFragment owner, DownloadTaskItem task) {
      this.owner = owner;
      this.task = task;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      if(this.task != null) {
         this.task.isDeleting = false;
      }

   }
}
