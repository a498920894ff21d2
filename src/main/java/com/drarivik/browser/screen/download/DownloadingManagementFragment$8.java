/*
 * Listener for the confirmation dialog that deletes several selected items. It records the chosen
 * count and the delete-file flag in a log event, then runs the removal on TaskExecutor.
 */
package com.drarivik.browser.screen.download;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;
import com.drarivik.base.utils.BehaviorLogManager;

import org.json.JSONObject;

class DownloadingManagementFragment$8 implements SmartDialog$KSmartDialogListener {
   boolean deleteFile;
   final DownloadingManagementFragment owner;
   final int count;

   DownloadingManagementFragment$8(DownloadingManagementFragment owner, int count) {
      this.owner = owner;
      this.deleteFile = false;
      this.count = count;
   }

   @Override
   public void onDialogClosed(int which, boolean[] checkedStatus) {
      // Only the first checkbox state is read, as the delete-file choice; it stays false when no
      // states arrive.
      if(checkedStatus != null && checkedStatus.length >= 1) {
         this.deleteFile = checkedStatus[0];
      }

      if(which == 0) {
         try {
            JSONObject json = new JSONObject();
            json.put("cnt", this.count);
            json.put("delete_file", this.deleteFile?1:0);
            BehaviorLogManager.onClick("file_download_manager", "delete_items", json.toString());
         } catch (Exception e) {
            // A failure while building the log entry is ignored, and the deletion still runs.
            ;
         }

         TaskExecutor.execute(new DownloadingManagementFragment$8$1(this));
      }

   }
}
