/*
 * Background step of deleting a single item. Between calls to access$3300 with code 3 and code 4,
 * it passes the item's task and the deleteFile choice to access$3700, along with two false flags.
 */
package com.drarivik.browser.screen.download;

class DownloadingManagementFragment$6$1 implements Runnable {
   final DownloadingManagementFragment$6 outer;

   DownloadingManagementFragment$6$1(DownloadingManagementFragment$6 outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      DownloadingManagementFragment.access$3300(this.outer.owner, 3, (Object)null);
      DownloadingManagementFragment.access$3700(this.outer.owner, this.outer.task.task, this.outer.deleteFile, false, false);
      DownloadingManagementFragment.access$3300(this.outer.owner, 4, (Object)null);
   }
}
