/*
 * Listener that runs once the manager reports it is initialized: it logs a debug line and then
 * calls access$3300 on the owning fragment with code 1 and no object.
 */
package com.drarivik.browser.screen.download;

import com.drarivik.base.ManagerInitializeListener;
import com.drarivik.base.utils.Logger;

class DownloadingManagementFragment$1 implements ManagerInitializeListener {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$1(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onInitialized() {
      Logger.debug(DownloadingManagementFragment.TAG, "onTaskLoaded");
      DownloadingManagementFragment.access$3300(this.fragment, 1, (Object)null);
   }
}
