/*
 * Background step of deleting several items. Between calls to access$3300 with code 3 and code 4,
 * it runs deleteSelectedTasks with the deleteFile choice read from the outer listener.
 */
package com.drarivik.browser.screen.download;

class DownloadingManagementFragment$8$1 implements Runnable {
   final DownloadingManagementFragment$8 outer;

   DownloadingManagementFragment$8$1(DownloadingManagementFragment$8 outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      DownloadingManagementFragment.access$3300(this.outer.owner, 3, (Object)null);
      this.outer.owner.deleteSelectedTasks(this.outer.deleteFile);
      DownloadingManagementFragment.access$3300(this.outer.owner, 4, (Object)null);
   }
}
