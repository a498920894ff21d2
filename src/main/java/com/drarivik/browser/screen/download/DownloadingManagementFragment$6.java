/*
 * Listener for the confirmation dialog that deletes one download item. It reads whether the file
 * should also be deleted and logs the deletion with the count and flag. It then runs the removal
 * on TaskExecutor, or cancels the pending deletion.
 */
package com.drarivik.browser.screen.download;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.Logger;

import org.json.JSONObject;

class DownloadingManagementFragment$6 implements SmartDialog$KSmartDialogListener {
   boolean deleteFile;
   final DownloadTaskItem task;
   final DownloadingManagementFragment owner;

   DownloadingManagementFragment$6(DownloadingManagementFragment owner, DownloadTaskItem task) {
      this.owner = owner;
      this.deleteFile = false;
      this.task = task;
   }

   @Override
   public void onDialogClosed(int which, boolean[] checkedStatus) {
      // The first checkbox state is read before the button is checked, so it is stored even on
      // cancel. A null or empty array keeps the value false.
      if(checkedStatus != null && checkedStatus.length >= 1) {
         this.deleteFile = checkedStatus[0];
      }

      if(which == 0) {
         try {
            JSONObject json = new JSONObject();
            json.put("cnt", 1);
            json.put("delete_file", this.deleteFile?1:0);
            BehaviorLogManager.onClick("file_download_manager", "delete_items", json.toString());
         } catch (Exception e) {
            Logger.error(DownloadingManagementFragment.TAG, "Exception : " + e.toString(), e);
         }

         // Deletion starts only after logging. A failure while building the log entry only logs an
         // error and does not stop the deletion.
         TaskExecutor.execute(new DownloadingManagementFragment$6$1(this));
      } else if(1 == which) {
         // Button 1 clears isDeleting so the item is usable again; any other button value leaves
         // the flag set.
         this.task.isDeleting = false;
      }

   }
}
