/*
 * Runnable bound to the fragment whose run method does nothing when it is executed.
 */
package com.drarivik.browser.screen.download;

class DownloadingManagementFragment$11 implements Runnable {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$11(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
   }
}
