/*
 * Download-check listener that logs every check's result, reason and task. Only when the result is
 * OK does it hand a toast and a data refresh to the UI thread.
 */
package com.drarivik.browser.screen.download;

import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadCheckReason;
import com.drarivik.download.DownloadCheckResult;
import com.drarivik.download.DownloadManager$DownloadTaskCheckListener;

class DownloadingManagementFragment$9 implements DownloadManager$DownloadTaskCheckListener {
   final DownloadingManagementFragment owner;

   DownloadingManagementFragment$9(DownloadingManagementFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onTaskChecked(DownloadCheckResult result, DownloadCheckReason reason, AbsDownloadTask task) {
      Logger.debugFormat(DownloadingManagementFragment.TAG, "onTaskChecked , result : %s , reason : %s , task : %s", new Object[]{result, reason, task});
      DownloadCheckResult OK = DownloadCheckResult.OK;
      if(OK == result) {
         // Other results produce only the log line. runOnUiThread keeps the toast and the refresh
         // on the UI thread, whatever thread delivers the check.
         ThreadUtils.runOnUiThread(new DownloadingManagementFragment$9$1(this));
      }
   }
}
