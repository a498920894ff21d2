/*
 * Runnable that performs an action on one download task between calls to access$3300 with code 3
 * and code 4. In between it calls access$3600 with the task and byUser. It then looks up the
 * task's list item through access$3200 and passes that item with code 2.
 */
package com.drarivik.browser.screen.download;

import com.drarivik.download.AbsDownloadTask;

class DownloadingManagementFragment$3 implements Runnable {
   final boolean byUser;
   final AbsDownloadTask task;
   final boolean notifyDone;
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$3(DownloadingManagementFragment fragment, AbsDownloadTask task, boolean byUser, boolean notifyDone) {
      this.fragment = fragment;
      this.task = task;
      this.byUser = byUser;
      this.notifyDone = notifyDone;
   }

   @Override
   public void run() {
      DownloadingManagementFragment.access$3300(this.fragment, 3, (Object)null);
      DownloadingManagementFragment.access$3600(this.fragment, this.task, this.byUser, false);
      DownloadTaskItem task = DownloadingManagementFragment.access$3200(this.fragment, this.task);
      DownloadingManagementFragment.access$3300(this.fragment, 2, task);
      DownloadingManagementFragment.access$3300(this.fragment, 4, (Object)null);
      // onTaskActionDone runs only when notifyDone is set, and only after the code 4 call.
      if(this.notifyDone) {
         this.fragment.onTaskActionDone();
      }

   }
}
