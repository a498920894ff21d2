/*
 * Runnable that only calls runDeferredUpdate on the fragment, so that call can be handed to
 * anything that accepts a Runnable.
 */
package com.drarivik.browser.screen.download;

class DownloadingManagementFragment$5 implements Runnable {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$5(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      this.fragment.runDeferredUpdate();
   }
}
