/*
 * Runnable that starts a download of the model's URL through the main controller's download
 * helper, passing the fragment's mHost.
 */
package com.drarivik.browser.screen.download;

import com.drarivik.browser.model.CommendSoftModel;
import com.drarivik.browser.screen.BrowserActivity;

class DownloadingManagementFragment$15$1 implements Runnable {
   final CommendSoftModel model;
   final DownloadingManagementFragment$15 outer;

   DownloadingManagementFragment$15$1(DownloadingManagementFragment$15 outer, CommendSoftModel model) {
      this.outer = outer;
      this.model = model;
   }

   @Override
   public void run() {
      // The file name is the model title with ".apk" appended; for example, the title "Foo" gives
      // "Foo.apk".
      BrowserActivity.getInstance().getMainController().getDownloadHelper().startDownload(this.model.getDownloadUrl(), this.model.getTitle() + ".apk", "", "", true, this.outer.fragment.mHost);
   }
}
