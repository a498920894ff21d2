/*
 * Runnable that shows a short toast with a fixed message on the owner's activity and then calls
 * refreshData on the fragment.
 */
package com.drarivik.browser.screen.download;

import android.widget.Toast;

class DownloadingManagementFragment$9$1 implements Runnable {
   final DownloadingManagementFragment$9 outer;

   DownloadingManagementFragment$9$1(DownloadingManagementFragment$9 outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      Toast.makeText(this.outer.owner.mActivity, "\u5df2\u52a0\u5165\u4e0b\u8f7d\u4efb\u52a1", Toast.LENGTH_SHORT).show();
      this.outer.owner.refreshData();
   }
}
