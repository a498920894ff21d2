/*
 * Listener for the dialog that asks to resume a download task. On button 0 it either resumes the
 * task at once or, when downloads are limited to Wi-Fi and only a mobile connection exists, first
 * shows a second prompt. The nested listener then takes over that decision.
 */
package com.drarivik.browser.screen.download;

import com.cmcm.assistant.R;

import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.ui.SmartDialog$KSmartDialogListener;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadManager;

class DownloadingManagementFragment$17 implements SmartDialog$KSmartDialogListener {
   final AbsDownloadTask task;
   final DownloadingManagementFragment owner;

   DownloadingManagementFragment$17(DownloadingManagementFragment owner, AbsDownloadTask task) {
      this.owner = owner;
      this.task = task;
   }

   @Override
   public void onDialogClosed(int which, boolean[] checkedStatus) {
      // Any other button does nothing, and the task stays as it was.
      if(which == 0) {
         // Ask before resuming over a mobile connection when downloads are restricted to Wi-Fi.
         if(BrowserSettings.getInstance().isWifiOnlyDownload() && !DownloadManager.getInstance().isWifiConnected() && DownloadManager.getInstance().isMobileConnected() && !this.task.isMobileNetworkAllowed()) {
            String title = this.owner.getString(R.string.download_dialog_title);
            String message = this.owner.mResources.getString(R.string.download_mobile_network_message);
            SmartDialog dialog = new SmartDialog(this.owner.mActivity);
            // The prompt has an empty checkbox-label array and two buttons, and its answer is
            // handled by the nested listener.
            dialog.showForType(1, title, message, new String[0], new String[]{this.owner.mResources.getString(R.string.download_mobile_resume), this.owner.mResources.getString(R.string.download_mobile_pause)});
            dialog.setDialogListener(new DownloadingManagementFragment$17$1(this));
            dialog.showDialogSafely();
         } else {
            // The task resumes directly in four cases: the Wi-Fi-only setting is off, Wi-Fi is
            // connected, mobile is not connected, or the task is already allowed on mobile.
            this.task.getController().resume(true);
            this.owner.mHandler.sendEmptyMessageDelayed(7, 10L);
         }
      }

   }
}
