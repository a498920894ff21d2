/*
 * Main-thread message handler that turns the fragment's numeric message codes into UI work. The
 * codes cover refreshing data and views, finishing the initial load, handling one task item, the
 * start and end of a long-running operation, refreshing, and updating the toolbar. Codes 3 and 4
 * bracket a busy period: 3 sets mIsProcessing and 4 clears it after reloading.
 */
package com.drarivik.browser.screen.download;

import android.os.Handler;
import android.os.Message;

class DownloadingManagementFragment$21 extends Handler {
   final DownloadingManagementFragment fragment;

   DownloadingManagementFragment$21(DownloadingManagementFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
      // Codes 0 and 7 share one path, in which data is reloaded before the views are redrawn.
      case 7:
         this.fragment.refreshData();
         this.fragment.updateViews();
         break;
      case 1:
         // Code 1 dismisses the dialog first, then reloads data and the toolbar, and only then
         // requests recommended apps.
         this.fragment.dismissDialog();
         this.fragment.refreshData();
         this.fragment.updateToolbar();
         this.fragment.loadRecommendApps();
         break;
      case 2:
         // Code 2 ignores an obj of any other type, including null.
         if(msg.obj instanceof DownloadTaskItem) {
            DownloadTaskItem task = (DownloadTaskItem)msg.obj;
            DownloadingManagementFragment.access$3800(this.fragment, task.task);
         }
         break;
      case 3:
         // A long-running operation has started
         this.fragment.mIsProcessing = true;
         DownloadingManagementFragment.access$4300(this.fragment, true);
         break;
      case 4:
         // The long-running operation has finished
         DownloadingManagementFragment.access$4300(this.fragment, false);
         boolean ret = this.fragment.reloadData(true);
         // When reloadData(true) returns false the adapter is notified directly, so the list is
         // redrawn either way.
         if(!ret) {
            this.fragment.mAdapter.notifyDataSetChanged();
         }

         this.fragment.updateToolbar();
         this.fragment.mIsProcessing = false;
         // An empty list leaves edit mode and disables the top bar's edit button; otherwise the
         // edit button is enabled.
         if(this.fragment.isListEmpty() && this.fragment.getActivity() != null) {
            ((MyDownloadActivity)this.fragment.getActivity()).setEditMode(false);
            ((MyDownloadActivity)this.fragment.getActivity()).mTopBar.setEditEnabled(false);
         } else if(this.fragment.getActivity() != null) {
            ((MyDownloadActivity)this.fragment.getActivity()).mTopBar.setEditEnabled(true);
         }

         ((MyDownloadActivity)this.fragment.mActivity).setProcessing(false);
         break;
      case 5:
         this.fragment.onRefresh();
         break;
      case 6:
         this.fragment.updateToolbar();
      }

      // Every message, whether handled above or not, is also passed on to the base Handler.
      super.handleMessage(msg);
   }
}
